// Replacement for the maker's game framework (no part of the product): a sprite dragged with the
// finger whose place stays inside its rect (its whole box, with keepWhole).
package com.make.framework.sprtite.extend;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class MKRectLimitSprite extends MKSprite {
	private final WYRect rect;
	private final boolean keepWhole;
	private float grabX, grabY;
	private EatSpriteInfo esinfo;

	public MKRectLimitSprite(Texture2D texture, WYRect rect, boolean keepWhole) {
		super(texture);
		this.rect = rect;
		this.keepWhole = keepWhole;
		setTouchEnabled(true);
	}

	/** From now on its image and place are kept in an EatSpriteInfo for the eat screen. */
	public void setSpriteToEat(Node decorationLayer) {
		esinfo = new EatSpriteInfo(getTexture(), getPositionX(), getPositionY());
	}

	public EatSpriteInfo getEsinfo() {
		return esinfo;
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		if (!super.wyTouchesBegan(event)) {
			return false;
		}
		float[] p = getParent().toLocal(event.getX(), event.getY());
		grabX = getPositionX() - p[0];
		grabY = getPositionY() - p[1];
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		float[] p = getParent().toLocal(event.getX(), event.getY());
		float w = keepWhole ? getWidth() / 2 : 0, h = keepWhole ? getHeight() / 2 : 0;
		float x = Math.max(rect.x + w, Math.min(rect.x + rect.width - w, p[0] + grabX));
		float y = Math.max(rect.y + h, Math.min(rect.y + rect.height - h, p[1] + grabY));
		setPosition(x, y);
		if (esinfo != null) {
			esinfo.moveTo(x, y);
		}
		return super.wyTouchesMoved(event);
	}
}

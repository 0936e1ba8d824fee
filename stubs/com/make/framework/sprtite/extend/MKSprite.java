// Replacement for the maker's game framework (no part of the product): a sprite that tells its
// listener of touches that begin on it, and comes to the front when touched.
package com.make.framework.sprtite.extend;

import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class MKSprite extends Sprite {
	private OnMKSpriteTouchListener listener;
	private boolean bringToFront = true;
	private int moveCount;

	public MKSprite(Texture2D texture) {
		super(texture);
	}

	public void setOnMKSpriteTouchListener(OnMKSpriteTouchListener listener) {
		this.listener = listener;
		setTouchEnabled(true);
	}

	public void runActionForever(Action action) {
		runAction(RepeatForever.make(action));
	}

	/** Kept for the callers: the engine stand-in always draws a texture into the content size. */
	public void setAutoFit(boolean autoFit) {
	}

	public void setBringToFront(boolean bringToFront) {
		this.bringToFront = bringToFront;
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		if (!hitTest(event.getX(), event.getY())) {
			return false;
		}
		moveCount = 0;
		if (bringToFront && getParent() != null) {
			getParent().reorderChild(this, getZOrder());
		}
		if (listener != null) {
			listener.onClickDownSprite(this, getTag(), event);
		}
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		moveCount++;
		if (listener != null) {
			listener.onMoveSprite(this, getTag(), moveCount, event);
		}
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if (listener != null) {
			listener.onClickUpSprite(this, getTag(), event);
		}
		return true;
	}

	@Override
	public boolean wyTouchesCancelled(MotionEvent event) {
		return wyTouchesEnded(event);
	}
}

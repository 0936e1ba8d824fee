// Stand-in for the game engine's layer (no part of the product): a full-screen node placed by its
// lower left corner, with an optional colour.
package com.wiyun.engine.nodes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.wiyun.engine.types.WYColor4B;

public class Layer extends Node {
	private final WYColor4B color;

	public Layer() {
		this(null);
	}

	public Layer(WYColor4B color) {
		this.color = color;
		setRelativeAnchorPoint(false);
		setAnchor(0, 0);
		setContentSize(Director.BASE_WIDTH, Director.BASE_HEIGHT);
	}

	public static Layer make() {
		return new Layer();
	}

	@Override
	protected void draw(Canvas canvas) {
		if (color != null) {
			float[] a = toWorld(0, 0), b = toWorld(getWidth(), getHeight());
			Paint paint = new Paint();
			paint.setColor(Color.argb(color.a, color.r, color.g, color.b));
			canvas.drawRect(a[0], Director.BASE_HEIGHT - b[1], b[0], Director.BASE_HEIGHT - a[1], paint);
		}
	}
}

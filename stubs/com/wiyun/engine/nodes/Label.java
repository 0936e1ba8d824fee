// Stand-in for the game engine's text label (no part of the product): the text, drawn centred on
// its place and wrapped at its line width.
package com.wiyun.engine.nodes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.wiyun.engine.types.WYColor3B;

public class Label extends Node {
	private final String text;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lineWidth = Director.BASE_WIDTH;

	private Label(String text, float size) {
		this.text = text;
		paint.setTextSize(size);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.WHITE);
	}

	public static Label make(String text) {
		return make(text, 24);
	}

	public static Label make(String text, float size) {
		return new Label(text, size);
	}

	public String getText() {
		return text;
	}

	public void setFont(Typeface typeface) {
		paint.setTypeface(typeface);
	}

	public void setColor(WYColor3B color) {
		paint.setColor(Color.rgb(color.r, color.g, color.b));
	}

	public void setLineWidth(float width) {
		lineWidth = width;
	}

	@Override
	protected void draw(Canvas canvas) {
		float[] p = toWorld(getWidth() / 2, getHeight() / 2);
		float y = Director.BASE_HEIGHT - p[1] + paint.getTextSize() / 3;
		for (int start = 0; start < text.length(); y += paint.getTextSize() * 1.2f) {
			int n = paint.breakText(text, start, text.length(), true, lineWidth, null);
			int end = start + Math.max(1, n);
			int space = text.lastIndexOf(' ', end);
			if (end < text.length() && space > start) {
				end = space + 1;
			}
			canvas.drawText(text, start, end, p[0], y, paint);
			start = end;
		}
	}
}

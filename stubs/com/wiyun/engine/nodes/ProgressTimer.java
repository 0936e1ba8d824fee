// Stand-in for the game engine's progress timer (no part of the product): shows the lower
// percentage of its sprite's image.
package com.wiyun.engine.nodes;

import android.graphics.Canvas;

public class ProgressTimer extends Node {
	private final Sprite sprite;
	private float percentage;

	private ProgressTimer(Sprite sprite) {
		this.sprite = sprite;
		setContentSize(sprite.getWidth(), sprite.getHeight());
	}

	public static ProgressTimer make(Sprite sprite) {
		return new ProgressTimer(sprite);
	}

	/** Kept for the callers: the stand-in always fills from the bottom up. */
	public void setStyle(int style) {
	}

	public void setPercentage(float percentage) {
		this.percentage = Math.max(0, Math.min(100, percentage));
	}

	public float getPercentage() {
		return percentage;
	}

	@Override
	protected void draw(Canvas canvas) {
		drawTexture(canvas, sprite.getTexture(), percentage / 100, sprite.getAlpha());
	}
}

// Stand-in for the game engine's move action (no part of the product): moves the target from a
// start place to an end place over its time.
package com.wiyun.engine.actions;

public class MoveTo extends Action {
	private final float startX, startY, endX, endY;

	private MoveTo(float time, float startX, float startY, float endX, float endY) {
		super(time);
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
	}

	public static MoveTo make(float time, float startX, float startY, float endX, float endY) {
		return new MoveTo(time, startX, startY, endX, endY);
	}

	@Override
	protected void update(float t) {
		target.setPosition(startX + (endX - startX) * t, startY + (endY - startY) * t);
	}
}

// Stand-in for the game engine's slider (no part of the product): shows the lower value percent
// of its bar sprite's current image.
package com.wiyun.engine.nodes;

import android.graphics.Canvas;

public class Slider extends Node {
	private final Sprite bar;
	private float value;

	private Slider(Sprite bar) {
		this.bar = bar;
		setContentSize(bar.getWidth(), bar.getHeight());
	}

	public static Slider make(Sprite background, Sprite bar, Sprite thumb, boolean vertical) {
		return new Slider(bar);
	}

	public void setValue(float value) {
		this.value = value;
	}

	public float getValue() {
		return value;
	}

	@Override
	protected void draw(Canvas canvas) {
		drawTexture(canvas, bar.getTexture(), value / 100, bar.getAlpha());
	}
}

// Stand-in for the game engine's sprite (no part of the product): a node showing a texture.
package com.wiyun.engine.nodes;

import android.graphics.Canvas;

import com.wiyun.engine.opengl.Texture2D;

public class Sprite extends Node {
	private Texture2D texture;
	private int alpha = 255;
	private boolean sizeSet;

	protected Sprite(Texture2D texture) {
		this.texture = texture;
	}

	public static Sprite make(Texture2D texture) {
		return new Sprite(texture);
	}

	public static Sprite from(int pointer) {
		return (Sprite) Node.from(pointer);
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
	}

	public Texture2D getTexture() {
		return texture;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public int getAlpha() {
		return alpha;
	}

	@Override
	public void setContentSize(float width, float height) {
		super.setContentSize(width, height);
		sizeSet = true;
	}

	@Override
	public float getWidth() {
		return sizeSet || texture == null ? super.getWidth() : texture.getWidth();
	}

	@Override
	public float getHeight() {
		return sizeSet || texture == null ? super.getHeight() : texture.getHeight();
	}

	@Override
	protected void draw(Canvas canvas) {
		drawTexture(canvas, texture, 1, alpha);
	}
}

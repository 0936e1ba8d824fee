// Replacement for the maker's game framework (no part of the product): a decoration's image and
// place, handed to the eat screen.
package com.make.framework.sprtite.extend;

import com.wiyun.engine.opengl.Texture2D;

public class EatSpriteInfo {
	private final Texture2D tex_eat;
	private float x, y;

	EatSpriteInfo(Texture2D tex_eat, float x, float y) {
		this.tex_eat = tex_eat;
		moveTo(x, y);
	}

	void moveTo(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Texture2D getTex_eat() {
		return tex_eat;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}

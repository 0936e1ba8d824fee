// Stand-in for the game engine's frame animation action (no part of the product): shows each frame
// of an animation in turn on the target sprite.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Sprite;

public class Animate extends Action {
	private final Animation animation;

	private Animate(Animation animation) {
		super(animation.delay * animation.frames.length);
		this.animation = animation;
	}

	public static Animate make(Animation animation) {
		return new Animate(animation);
	}

	@Override
	protected void update(float t) {
		int n = animation.frames.length;
		((Sprite) target).setTexture(animation.frames[Math.min(n - 1, (int) (t * n))]);
	}
}

// Stand-in for the game engine's frame animation (no part of the product): frames and their delay.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class Animation {
	public final float delay;
	public final Texture2D[] frames;

	public Animation(int id, float delay, Texture2D... frames) {
		this.delay = delay;
		this.frames = frames;
	}
}

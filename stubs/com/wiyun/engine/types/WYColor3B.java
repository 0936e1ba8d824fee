// Stand-in for the game engine's colour type (no part of the product).
package com.wiyun.engine.types;

public class WYColor3B {
	public final int r, g, b;

	public WYColor3B(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}
}

// Stand-in for the game engine's colour type with alpha (no part of the product).
package com.wiyun.engine.types;

public class WYColor4B {
	public final int r, g, b, a;

	public WYColor4B(int r, int g, int b, int a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}
}

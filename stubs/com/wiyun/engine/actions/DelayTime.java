// Stand-in for the game engine's delay action (no part of the product): lasts its time, doing
// nothing.
package com.wiyun.engine.actions;

public class DelayTime extends Action {
	private DelayTime(float time) {
		super(time);
	}

	public static DelayTime make(float time) {
		return new DelayTime(time);
	}
}

// Stand-in for the game engine's repeat action (no part of the product): starts its action again
// each time it ends.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class RepeatForever extends Action {
	private RepeatForever(Action action) {
		super(Float.MAX_VALUE, action);
	}

	public static RepeatForever make(Action action) {
		return new RepeatForever(action);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		inner[0].start(target);
	}

	@Override
	public void step(float dt) {
		inner[0].step(dt);
		if (isRunning() && inner[0].isDone()) {
			inner[0].start(target);
		}
	}

	@Override
	public boolean isDone() {
		return false;
	}
}

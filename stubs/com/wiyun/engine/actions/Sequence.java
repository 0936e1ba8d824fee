// Stand-in for the game engine's sequence action (no part of the product): runs its actions one
// after another.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Sequence extends Action {
	private int index;

	private Sequence(Action... actions) {
		super(0, actions);
	}

	public static Sequence make(Action... actions) {
		return new Sequence(actions);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		index = 0;
		inner[0].start(target);
	}

	@Override
	public void step(float dt) {
		inner[index].step(dt);
		if (inner[index].isDone()) {
			inner[index].stop();
			if (++index < inner.length) {
				inner[index].start(target);
			}
		}
	}

	@Override
	public boolean isDone() {
		return index >= inner.length;
	}
}

// Stand-in for the game engine's progress action (no part of the product): raises a progress
// timer's percentage by its delta over its time.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.ProgressTimer;

public class ProgressBy extends Action {
	private final float delta;
	private float from;

	private ProgressBy(float time, float delta) {
		super(time);
		this.delta = delta;
	}

	public static ProgressBy make(float time, float delta) {
		return new ProgressBy(time, delta);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		from = ((ProgressTimer) target).getPercentage();
	}

	@Override
	protected void update(float t) {
		((ProgressTimer) target).setPercentage(from + delta * t);
	}
}

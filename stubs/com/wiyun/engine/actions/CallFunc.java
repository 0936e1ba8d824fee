// Stand-in for the game engine's call action (no part of the product): calls a public method of
// the target by name, once.
package com.wiyun.engine.actions;

import com.wiyun.engine.utils.TargetSelector;

public class CallFunc extends Action {
	private final TargetSelector selector;

	private CallFunc(Object target, String method) {
		super(0);
		selector = new TargetSelector(target, method, null);
	}

	public static CallFunc make(Object target, String method) {
		return new CallFunc(target, method);
	}

	@Override
	protected void update(float t) {
		selector.invoke();
	}
}

// Stand-in for the game engine's selector (no part of the product): calls a public method of the
// target by name, "name" or "name(int)", with the given arguments.
package com.wiyun.engine.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TargetSelector {
	private final Object target;
	private final Method method;
	private final Object[] args;

	public TargetSelector(Object target, String selector, Object[] args) {
		this.target = target;
		this.args = args == null ? new Object[0] : args;
		int p = selector.indexOf('(');
		Class<?>[] types = new Class<?>[p < 0 ? 0 : this.args.length];
		java.util.Arrays.fill(types, int.class);
		try {
			method = target.getClass().getMethod(p < 0 ? selector : selector.substring(0, p), types);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("no method " + selector + " in " + target.getClass(), e);
		}
	}

	public void invoke() {
		try {
			method.invoke(target, args);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			throw new IllegalStateException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}

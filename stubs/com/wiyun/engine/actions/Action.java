// Stand-in for the game engine's action (no part of the product): something a node runs over time
// on the Director's frame clock.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public abstract class Action {
	public interface Callback {
		void onStart(int actionPointer);

		void onStop(int actionPointer);

		void onUpdate(int actionPointer, float elapsedTime);
	}

	private static int nextPointer = 1;

	private final int pointer = nextPointer++;
	protected final float duration;
	protected final Action[] inner;
	protected Node target;
	private Callback callback;
	private boolean running, paused, stepped;
	private float elapsed;

	protected Action(float duration, Action... inner) {
		this.duration = duration;
		this.inner = inner;
	}

	/**
	 * In this stub the pointer is a counter that starts at 1 and grows with each action made,
	 * unlike WiEngine, where it is the address of the native action.
	 */
	public int getPointer() {
		return pointer;
	}

	/**
	 * Does nothing but return this, unlike WiEngine, where autoRelease hands the native action to
	 * the engine's autorelease pool.
	 */
	public Action autoRelease() {
		return this;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public boolean isRunning() {
		return running;
	}

	public boolean isPaused() {
		return paused;
	}

	public void start(Node target) {
		this.target = target;
		elapsed = 0;
		stepped = false;
		running = true;
		paused = false;
		if (callback != null) {
			callback.onStart(pointer);
		}
	}

	public void step(float dt) {
		elapsed += dt;
		stepped = true;
		update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
		if (callback != null) {
			callback.onUpdate(pointer, elapsed);
		}
	}

	/** Applies the action at t, from 0 (its start) to 1 (its end). */
	protected void update(float t) {
	}

	public boolean isDone() {
		return stepped && elapsed >= duration;
	}

	public void stop() {
		boolean wasRunning = running;
		running = false;
		paused = false;
		for (Action a : inner) {
			if (a.running) {
				a.stop();
			}
		}
		if (wasRunning && callback != null) {
			callback.onStop(pointer);
		}
	}

	public void setPaused(boolean paused) {
		this.paused = paused && running;
		for (Action a : inner) {
			a.setPaused(paused);
		}
	}
}

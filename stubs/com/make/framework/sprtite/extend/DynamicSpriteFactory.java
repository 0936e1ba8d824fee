// Replacement for the maker's game framework (no part of the product): starts and stops the
// moving sprites, that is the engine's frame clock.
package com.make.framework.sprtite.extend;

import com.wiyun.engine.nodes.Director;

public class DynamicSpriteFactory {
	private static final DynamicSpriteFactory instance = new DynamicSpriteFactory();

	public static DynamicSpriteFactory getInstance() {
		return instance;
	}

	public void resume() {
		Director.getInstance().resume();
	}

	public void pasue() {
		Director.getInstance().pause();
	}
}

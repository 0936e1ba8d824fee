// Replacement for the maker's game framework (no part of the product): the scene of the home screen.
package com.make.framework.scene;

import com.make.framework.layers.BaseHomeLayer;

public class HomeScene extends GameScene {
	public HomeScene(BaseHomeLayer layer) {
		super(layer);
	}
}

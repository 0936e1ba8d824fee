// Replacement for the maker's game framework (no part of the product): the scene of the favorite screen.
package com.make.framework.scene;

import com.make.framework.layers.BaseFavoriteLayer;

public class FavoriteScene extends GameScene {
	public FavoriteScene(BaseFavoriteLayer layer) {
		super(layer);
	}
}

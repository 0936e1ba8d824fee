// Replacement for the maker's game framework (no part of the product): the scene of the shop screen.
package com.make.framework.scene;

import com.make.framework.layers.BaseShopLayer;

public class ShopScene extends GameScene {
	public ShopScene(BaseShopLayer layer) {
		super(layer);
	}
}

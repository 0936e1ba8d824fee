// Replacement for the maker's game framework (no part of the product): a scene holding a stack of
// layers, of which the top one is shown and gets the keys and the lifecycle.
package com.make.framework.scene;

import com.make.framework.layers.BaseLayer;
import com.wiyun.engine.nodes.Scene;

import java.util.ArrayList;

public class GameScene extends Scene {
	private final ArrayList<BaseLayer> layers = new ArrayList<>();

	public GameScene(BaseLayer layer) {
		layers.add(layer);
		addChild(layer);
	}

	/** Puts the layer on top and shows it; with removeBelow the layers under it go. */
	public void addLayer(BaseLayer layer, boolean removeBelow) {
		for (BaseLayer below : new ArrayList<>(layers)) {
			if (removeBelow) {
				layers.remove(below);
				removeChild(below, true);
			} else {
				below.setVisible(false);
			}
		}
		layers.add(layer);
		addChild(layer, layers.size());
		layer.setGameScene(this);
		layer.show();
	}

	/** Takes the layer off; the one under it is shown again. */
	public void removeLayer(BaseLayer layer) {
		layers.remove(layer);
		layer.onRemoved();
		removeChild(layer, true);
		BaseLayer top = getTopLayer();
		top.setVisible(true);
		top.onReAdd();
	}

	public BaseLayer getTopLayer() {
		return layers.isEmpty() ? null : layers.get(layers.size() - 1);
	}
}

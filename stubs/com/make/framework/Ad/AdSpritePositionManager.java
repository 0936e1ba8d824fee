// Replacement for the maker's game framework (no part of the product): keeps registered nodes
// BaseApplication.AD_HEIGHT above their own y, clear of the bottom banner.
package com.make.framework.Ad;

import com.make.framework.app.base.BaseApplication;
import com.wiyun.engine.nodes.Node;

import java.util.Map;
import java.util.WeakHashMap;

public class AdSpritePositionManager {
	private static final AdSpritePositionManager instance = new AdSpritePositionManager();
	private final WeakHashMap<Node, Float> ownY = new WeakHashMap<>();

	public static AdSpritePositionManager getInstance() {
		return instance;
	}

	public void addAdSprite(Node node) {
		ownY.put(node, node.getPositionY());
		node.setPosition(node.getPositionX(), node.getPositionY() + BaseApplication.AD_HEIGHT);
	}

	public void removAdSprite(Node node) {
		Float y = ownY.remove(node);
		if (y != null) {
			node.setPosition(node.getPositionX(), y);
		}
	}

	public void updateAdSpritePosition() {
		for (Map.Entry<Node, Float> e : ownY.entrySet()) {
			e.getKey().setPosition(e.getKey().getPositionX(), e.getValue() + BaseApplication.AD_HEIGHT);
		}
	}
}

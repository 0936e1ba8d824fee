// Replacement for the maker's game framework (no part of the product): a menu of text items at the
// bottom of the screen; while it shows it takes every touch.
package com.make.framework.layers;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class MenuLayer extends BaseLayer {
	private final ArrayList<String> texts = new ArrayList<>();
	private final ArrayList<TargetSelector> selectors = new ArrayList<>();
	private float itemHeight, itemSpace, margin;

	public MenuLayer() {
		super(new WYColor4B(0, 0, 0, 120));
		setVisible(false);
		setTouchEnabled(true);
	}

	public void setItemHeight(float itemHeight) {
		this.itemHeight = itemHeight;
	}

	public void setItemSpace(float itemSpace) {
		this.itemSpace = itemSpace;
	}

	public void setMargin(float margin) {
		this.margin = margin;
	}

	public void addMenuItem(String text, Object target, String selector) {
		texts.add(text);
		selectors.add(new TargetSelector(target, selector, null));
	}

	/** Makes the items' buttons, the first at the top. */
	public void createMenu() {
		for (int i = 0; i < texts.size(); i++) {
			Button item = Button.make(null, null, null, null, selectors.get(i));
			item.setTexture(mTextureManagerUtil.createTexture("images/framework/menu_item.png", null), null, null, null);
			item.setContentSize(item.getWidth(), itemHeight);
			item.setPosition(240, margin + itemHeight / 2 + (texts.size() - 1 - i) * (itemHeight + itemSpace));
			Label label = Label.make(texts.get(i), itemHeight / 2);
			label.setPosition(item.getWidth() / 2, item.getHeight() / 2);
			item.addChild(label);
			addChild(item);
		}
	}

	public void showMenu() {
		setVisible(true);
	}

	public void closeMenu() {
		setVisible(false);
	}

	public void close() {
		closeMenu();
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		return true;
	}
}

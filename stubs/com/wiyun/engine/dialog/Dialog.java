// Stand-in for the game engine's dialog (no part of the product): a background with buttons, shown
// over the running scene; it takes every touch while shown, and a button press dismisses it and
// calls the button's selector, if any.
package com.wiyun.engine.dialog;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class Dialog extends Layer {
	private final Node background;
	private final ArrayList<Button> buttons = new ArrayList<>();
	private final ArrayList<TargetSelector> selectors = new ArrayList<>();

	public Dialog(Node background) {
		super(new WYColor4B(0, 0, 0, 120));
		this.background = background;
		addChild(background);
		setTouchEnabled(true);
	}

	public void addButton(Button button, Label label, TargetSelector selector) {
		button.setClickSelector(new TargetSelector(this, "onButtonClicked(int)", new Object[] { buttons.size() }));
		if (label != null) {
			label.setPosition(button.getWidth() / 2, button.getHeight() / 2);
			button.addChild(label, 1);
		}
		background.addChild(button, 2);
		buttons.add(button);
		selectors.add(selector);
		for (int i = 0; i < buttons.size(); i++) {
			Button b = buttons.get(i);
			b.setPosition(background.getWidth() * (i + 1) / (buttons.size() + 1), b.getHeight() / 2 + 20);
		}
	}

	public void onButtonClicked(int index) {
		dismiss(true);
		if (selectors.get(index) != null) {
			selectors.get(index).invoke();
		}
	}

	public void show(boolean animate) {
		Director.getInstance().addOverlay(this);
	}

	public void dismiss(boolean animate) {
		Director.getInstance().removeOverlay(this);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		return true;
	}
}

// Stand-in for the game engine's button (no part of the product): a touch that begins and ends
// on it, while it is enabled and visible, calls its selector.
package com.wiyun.engine.nodes;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

public class Button extends Node {
	private Texture2D normal, selected, disabled;
	private TargetSelector selector;
	private boolean pressed;

	private Button(Node normal, Node selected, Node disabled, TargetSelector selector) {
		setTexture(textureOf(normal), textureOf(selected), textureOf(disabled), null);
		this.selector = selector;
		setTouchEnabled(true);
	}

	private static Texture2D textureOf(Node node) {
		return node instanceof Sprite ? ((Sprite) node).getTexture() : null;
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused) {
		return new Button(normal, selected, disabled, null);
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, Object target, String selector) {
		return new Button(normal, selected, disabled, new TargetSelector(target, selector, null));
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, TargetSelector selector) {
		return new Button(normal, selected, disabled, selector);
	}

	public void setTexture(Texture2D normal, Texture2D selected, Texture2D disabled, Texture2D focused) {
		this.normal = normal;
		this.selected = selected;
		this.disabled = disabled;
		if (normal != null) {
			setContentSize(normal.getWidth(), normal.getHeight());
		}
	}

	public Texture2D getTexture() {
		return normal;
	}

	public void setClickSelector(TargetSelector selector) {
		this.selector = selector;
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		pressed = hitTest(event.getX(), event.getY());
		return pressed;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		boolean click = pressed && isEnabled() && isVisible() && hitTest(event.getX(), event.getY());
		pressed = false;
		if (click && selector != null) {
			selector.invoke();
		}
		return true;
	}

	@Override
	public boolean wyTouchesCancelled(MotionEvent event) {
		pressed = false;
		return true;
	}

	@Override
	protected void draw(Canvas canvas) {
		Texture2D t = !isEnabled() && disabled != null ? disabled : pressed && selected != null ? selected : normal;
		drawTexture(canvas, t, 1, 255);
	}
}

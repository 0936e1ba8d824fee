// Stand-in for the game engine's page control (no part of the product): pages side by side, the
// current one in the middle; a swipe moves to the next or previous page and a tap clicks the
// current one.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import java.util.ArrayList;

public class PageControl extends Node {
	public interface IPageControlCallback {
		void onPageChanged(int pageControlPointer, int index);

		void onPageClicked(int pageControlPointer, int index);

		void onPagePositionChanged(int pageControlPointer, int pagePointer, float offset);
	}

	private final ArrayList<Node> pages = new ArrayList<>();
	private IPageControlCallback callback;
	private float spacing, downX, dragX;
	private int current;

	private PageControl() {
		setTouchEnabled(true);
	}

	public static PageControl make() {
		return new PageControl();
	}

	public void setCallback(IPageControlCallback callback) {
		this.callback = callback;
	}

	public void setPageSpacing(float spacing) {
		this.spacing = spacing;
	}

	public void setInitialPage(int index) {
		current = index;
	}

	public void addPage(Node page) {
		pages.add(page);
		addChild(page, 1);
		layout();
	}

	public void removePageAt(int index) {
		removeChild(pages.remove(index), true);
		layout();
	}

	/** Moves to the page, the nearest one that is there; the stand-in does not animate. */
	public void gotoPage(int index, float time) {
		current = Math.max(0, Math.min(index, pages.size() - 1));
		dragX = 0;
		layout();
		if (callback != null && !pages.isEmpty()) {
			callback.onPageChanged(getPointer(), current);
		}
	}

	private void layout() {
		for (int i = 0; i < pages.size(); i++) {
			Node page = pages.get(i);
			float offset = (i - current) * (page.getWidth() + spacing) + dragX;
			page.setPosition(getWidth() / 2 + offset, getHeight() / 2);
			if (callback != null) {
				callback.onPagePositionChanged(getPointer(), page.getPointer(), offset);
			}
		}
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		downX = event.getX();
		dragX = 0;
		return hitTest(event.getX(), event.getY());
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		dragX = event.getX() - downX;
		layout();
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if (Math.abs(dragX) < 10) {
			dragX = 0;
			layout();
			if (callback != null && !pages.isEmpty()) {
				callback.onPageClicked(getPointer(), current);
			}
		} else {
			gotoPage(current + (dragX < 0 ? 1 : -1), 0.2f);
		}
		return true;
	}
}

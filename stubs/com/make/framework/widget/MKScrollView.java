// Replacement for the maker's game framework (no part of the product): a view of an adapter's item
// buttons in rows, from its top down, that scrolls up and down when dragged.
package com.make.framework.widget;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.types.WYColor4B;

import java.util.ArrayList;

public class MKScrollView extends Layer {
	public interface MKOnViewItemClick {
		void onItemClick(int position, Button convertView);
	}

	private final ArrayList<Button> views = new ArrayList<>();
	private MKBaseAdapter adapter;
	private MKOnViewItemClick listener;
	protected int column = 1;
	protected float space;
	private float scrollY, lastY;

	public MKScrollView(WYColor4B color) {
		super(color);
		setTouchEnabled(true);
	}

	public void setSize(float width, float height) {
		setContentSize(width, height);
		layout();
	}

	public void setAdapter(MKBaseAdapter adapter) {
		for (Button view : views) {
			removeChild(view, true);
		}
		views.clear();
		scrollY = 0;
		this.adapter = adapter;
		adapter.mMKScrollView = this;
		reload();
	}

	public void setOnVewItemClick(MKOnViewItemClick listener) {
		this.listener = listener;
	}

	public void onItemClick(int position) {
		if (listener != null) {
			listener.onItemClick(position, views.get(position));
		}
	}

	void reload() {
		for (int i = 0; i < adapter.getCount(); i++) {
			Button old = i < views.size() ? views.get(i) : null;
			Button view = adapter.getView(i, old, this);
			if (old == null) {
				views.add(view);
				addChild(view);
			}
		}
		layout();
	}

	/** The height of a row, spacing included: the items are all of one size. */
	private float rowHeight() {
		return views.isEmpty() ? 0 : Math.max(adapter.item_height, views.get(0).getHeight()) + space;
	}

	private void layout() {
		float itemWidth = getWidth() / column, rowHeight = rowHeight();
		for (int i = 0; i < views.size(); i++) {
			Button view = views.get(i);
			float y = getHeight() - (i / column + 0.5f) * rowHeight + scrollY;
			view.setPosition((i % column + 0.5f) * itemWidth, y);
			view.setVisible(y >= 0 && y <= getHeight());
		}
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		lastY = event.getY();
		return hitTest(event.getX(), event.getY());
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		float content = (views.size() + column - 1) / column * rowHeight();
		scrollY = Math.max(0, Math.min(Math.max(0, content - getHeight()), scrollY + event.getY() - lastY));
		lastY = event.getY();
		layout();
		return true;
	}
}

// Replacement for the maker's game framework (no part of the product): gives an MKScrollView its
// item buttons.
package com.make.framework.widget;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;

public abstract class MKBaseAdapter {
	/** The view this adapter is set on; an item's button calls its onItemClick(int). */
	public MKScrollView mMKScrollView;
	protected float item_height;

	public abstract int getCount();

	public abstract long getItemId(int position);

	/** The item's button: convertView, brought up to date, or a new one when it is null. */
	public abstract Button getView(int position, Button convertView, Node parent);

	public void setItem_height(float height) {
		item_height = height;
	}

	/** Kept for the callers: the view's columns share its width. */
	public void setItem_width(float width) {
	}

	public void notifyDataSetChanged() {
		if (mMKScrollView != null) {
			mMKScrollView.reload();
		}
	}
}

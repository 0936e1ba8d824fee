// Replacement for the maker's game framework (no part of the product): an MKScrollView with
// several items a row.
package com.make.framework.widget;

import com.wiyun.engine.types.WYColor4B;

public class MKGridView extends MKScrollView {
	public MKGridView(WYColor4B color) {
		super(color);
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public void setH_space(float space) {
		this.space = space;
	}

	/** Kept for the callers: the view scrolls up and down. */
	public void setVertical(boolean vertical) {
	}
}

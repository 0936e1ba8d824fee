// Replacement for the maker's billing wrapper (no part of the product): a category of items, the
// first of which are free and the rest once a pack that unlocks the category is bought.
package com.make.framework.app.iap;

public class Category {
	private final String name;
	private final int count, free;

	Category(String name, int count, int free) {
		this.name = name;
		this.count = count;
		this.free = free;
	}

	public int getCount() {
		return count;
	}

	public boolean isFree(int position) {
		return position < free || InAppBilling.getInstance().isUnlocked(name);
	}
}

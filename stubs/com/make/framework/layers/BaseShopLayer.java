// Replacement for the maker's game framework (no part of the product): the shop, a list of the
// packs; tapping one shows what it holds and yes asks billing to buy it.
package com.make.framework.layers;

import com.make.framework.app.iap.InAppBilling;
import com.make.framework.widget.MKScrollView;
import com.make.framework.widget.MKShopAdapter;

public abstract class BaseShopLayer extends BaseLayer {
	protected String[] packagePurchaseInfo, showPackageNames;
	protected MKScrollView shopList;
	protected MKShopAdapter shopAdapter;
	private int selected;

	public BaseShopLayer() {
		initNecessaryInfo();
		shopList = new MKScrollView(null);
		shopList.setAnchor(0.5f, 1);
		shopList.setRelativeAnchorPoint(true);
		shopList.setOnVewItemClick((position, view) -> {
			selected = position;
			getDialog(null, packagePurchaseInfo[position], 2).show(true);
		});
		addChild(shopList, 1);
		InAppBilling.getInstance().setListener(this);
	}

	public abstract void initNecessaryInfo();

	/** Asks billing to buy the pack last tapped. */
	protected void purchase() {
		InAppBilling.getInstance().purchase(showPackageNames[selected]);
	}

	/** The store reported a purchase. */
	public void IAB_Succeeded() {
	}

	@Override
	public void onDialogYes(int type) {
		if (type == 2) {
			purchase();
		} else {
			super.onDialogYes(type);
		}
	}

	@Override
	protected void destory() {
		InAppBilling.getInstance().setListener(null);
	}
}

// Replacement for the maker's billing wrapper (no part of the product). There is no store here:
// the store stand-in answers unpaid, so nothing is bought unless a test's own call reports a
// purchase through onPurchased; restore finds nothing. The public key is kept as it is given.
package com.make.framework.app.iap;

import android.content.Context;
import android.util.Log;

import com.make.framework.layers.BaseShopLayer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class InAppBilling {
	private static final InAppBilling instance = new InAppBilling();

	private final HashMap<String, Category> categories = new HashMap<>();
	private final HashSet<String> bought = new HashSet<>();
	private final HashSet<String> unlocked = new HashSet<>();
	private Context context;
	private Class<?> arrays;
	private String[] packs;
	private String publicKey;
	private int platformCode;
	private BaseShopLayer listener;

	public static InAppBilling getInstance() {
		return instance;
	}

	/** The billing data: arrays is the app's R.array class, packs the shop's pack ids in order. */
	public synchronized void init(Context context, Class<?> arrays, String[] packs) {
		this.context = context;
		this.arrays = arrays;
		this.packs = packs;
		categories.clear();
		bought.clear();
		unlocked.clear();
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public void setPlatformCode(int platformCode) {
		this.platformCode = platformCode;
	}

	public void setListener(BaseShopLayer listener) {
		this.listener = listener;
	}

	/** The string array of that name in the billing data. */
	private String[] data(String name) {
		try {
			return context.getResources().getStringArray(arrays.getField(name).getInt(null));
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("no billing data for " + name, e);
		}
	}

	public static synchronized Category getCategory(String name) {
		Category category = instance.categories.get(name);
		if (category == null) {
			String[] data = instance.data(name);
			category = new Category(name, Integer.parseInt(data[0]), Integer.parseInt(data[1]));
			instance.categories.put(name, category);
		}
		return category;
	}

	synchronized boolean isUnlocked(String category) {
		return unlocked.contains(category);
	}

	public static boolean isShowADs() {
		return !instance.isUnlocked("ads");
	}

	public synchronized boolean isPurchased(int packIndex) {
		return bought.contains(packs[packIndex]);
	}

	public void purchase(String packId) {
		Log.i("InAppBilling", "purchase " + packId + ": the store answered unpaid (key set: " + !publicKey.isEmpty()
				+ ", platform " + platformCode + ")");
	}

	public void restore(boolean debug) {
		Log.i("InAppBilling", "restore: the store holds no purchase");
	}

	/** What the store calls when it reports a purchase: the pack's categories become free. */
	public void onPurchased(String packId) {
		synchronized (this) {
			bought.add(packId);
			unlocked.addAll(Arrays.asList(data(packId)));
		}
		if (listener != null) {
			listener.IAB_Succeeded();
		}
	}
}

// Stand-in for the ad SDK's interstitial (no part of the product): there is no ad network here, so
// a request with an ad unit id "loads" at once and one without fails; showing it shows nothing.
package com.mopub.mobileads;

import android.app.Activity;
import android.util.Log;

public class MoPubInterstitial {
	public interface InterstitialAdListener {
		void onInterstitialLoaded(MoPubInterstitial interstitial);

		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

		void onInterstitialShown(MoPubInterstitial interstitial);

		void onInterstitialClicked(MoPubInterstitial interstitial);

		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}

	private final String adUnitId;
	private InterstitialAdListener listener;
	private boolean ready;

	public MoPubInterstitial(Activity activity, String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void load() {
		Log.i("MoPub", "interstitial request, unit " + adUnitId);
		ready = adUnitId != null && !adUnitId.isEmpty();
		if (listener == null) {
			return;
		}
		if (ready) {
			listener.onInterstitialLoaded(this);
		} else {
			listener.onInterstitialFailed(this, MoPubErrorCode.MISSING_AD_UNIT_ID);
		}
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		Log.i("MoPub", "interstitial shown, unit " + adUnitId);
		if (listener != null) {
			listener.onInterstitialShown(this);
		}
	}

	public void destroy() {
		ready = false;
		listener = null;
	}
}

// Stand-in for the ad SDK's banner view (no part of the product): there is no ad network here, so
// a request with an ad unit id "loads" at once and one without fails; it shows nothing.
package com.mopub.mobileads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.Map;

public class MoPubView extends FrameLayout {
	public interface BannerAdListener {
		void onBannerLoaded(MoPubView banner);

		void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

		void onBannerClicked(MoPubView banner);

		void onBannerExpanded(MoPubView banner);

		void onBannerCollapsed(MoPubView banner);
	}

	private String adUnitId;
	private BannerAdListener listener;
	private Map<String, Object> localExtras;

	public MoPubView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setBannerAdListener(BannerAdListener listener) {
		this.listener = listener;
	}

	public void setLocalExtras(Map<String, Object> localExtras) {
		this.localExtras = localExtras;
	}

	public void loadAd() {
		Log.i("MoPub", "banner request, unit " + adUnitId + ", extras " + localExtras);
		if (listener == null) {
			return;
		}
		if (adUnitId == null || adUnitId.isEmpty()) {
			listener.onBannerFailed(this, MoPubErrorCode.MISSING_AD_UNIT_ID);
		} else {
			listener.onBannerLoaded(this);
		}
	}

	public void destroy() {
		listener = null;
	}
}

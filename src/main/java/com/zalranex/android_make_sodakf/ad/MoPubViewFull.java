/*
 * Keeps one MoPub full-screen interstitial at a time. createMopubFull must run first to store the
 * activity and pick the phone or tablet ad-unit ids. showad then, on the UI thread, destroys any
 * previous interstitial, builds a new one and loads it. The listener shows the ad as soon as it is
 * ready and sets SodaApplication.isShowedAds.
 */
package com.zalranex.android_make_sodakf.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.zalranex.android_make_sodakf.SodaApplication;
import com.make.framework.app.base.BaseApplication;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.wiyun.engine.nodes.Director;

public class MoPubViewFull implements MoPubInterstitial.InterstitialAdListener {

	
	private static MoPubViewFull mopubFull = new MoPubViewFull();
	private MoPubViewFull(){}
	
	public static MoPubViewFull getInstance(){
		return mopubFull;
	}
	
	private MoPubInterstitial mInterstitial;
	
    private Context context;
	
	private String id;
	private String crossId;
	
	/**
	 * The tablet pair is chosen when isTablet is true. The activity is kept as the context for
	 * every interstitial built later.
	 */
	public void createMopubFull(Activity ac,String phoneAdid,String tabletAdid,String crossPhone,String crossTable){
		context = ac;
		if (SodaApplication.isTablet(ac)) {
			id = tabletAdid;
			crossId = crossTable;
		}else {
			id = phoneAdid;
			crossId = crossPhone;
		}
	}
	
	/**
	 * Always uses the regular full-screen id, never the cross-promo id.
	 */
	public void showad(){
    	((Activity)Director.getInstance().getContext()).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (mInterstitial != null) {
					mInterstitial.destroy();
				}
		        mInterstitial = new MoPubInterstitial((Activity)context, id);
		        mInterstitial.setInterstitialAdListener(MoPubViewFull.this);
		        if (mInterstitial != null) {
		        	mInterstitial.load();
				}
			}
		});
    }
	
	/**
	 * @param type  0 是mopub全屏 ；其他是交叉推广
	 */
	public void showad(final int type){
    	((Activity)Director.getInstance().getContext()).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// The previous interstitial is destroyed first, so only the newest is held and
				// receives show in onInterstitialLoaded.
				if (mInterstitial != null) {
					mInterstitial.destroy();
				}
				// Type 0 selects the regular full-screen id. Any other value selects the
				// cross-promo id.
				if (type == 0) {
					mInterstitial = new MoPubInterstitial((Activity)context, id);
				}else {
					mInterstitial = new MoPubInterstitial((Activity)context, crossId);
				}
		        mInterstitial.setInterstitialAdListener(MoPubViewFull.this);
		        if (mInterstitial != null) {
		        	mInterstitial.load();
				}
			}
		});
    }
	
	public MoPubInterstitial getMopubInterstitial(){
		return mInterstitial;
	}

	@Override
	public void onInterstitialClicked(MoPubInterstitial interstitial) {
		
	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {
		if (BaseApplication.DEBUG_INFO)
			Log.w("MoPubViewFull", "onInterstitialDismissed");
		SodaApplication.isShowedAds = true;
	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
		if (BaseApplication.DEBUG_INFO)
			Log.e("MoPubViewFull", "onInterstitialFailed" + errorCode);
	}

	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) {
			if (BaseApplication.DEBUG_INFO)
				Log.w("MoPubViewFull", "onInterstitialLoaded:"+interstitial);
			// The ad is shown on load rather than later. Because show goes through the field, it
			// is the most recently created interstitial that is displayed.
			if (interstitial.isReady()) {
				mInterstitial.show();
				SodaApplication.isShowedAds = true;
			}
	}

	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial) {
		if (BaseApplication.DEBUG_INFO)
			Log.w("MoPubViewFull", "onInterstitialShown");
		SodaApplication.isShowedAds = true;
	}
}

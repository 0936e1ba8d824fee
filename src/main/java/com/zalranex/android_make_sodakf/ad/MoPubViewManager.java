/*
 * Owns the bottom banner ad and the scene nodes that are repositioned around it. createad must be
 * called once with an activity before showAd or hideAd do anything. It picks the phone or tablet
 * ad unit, sizes the banner by screen density and adds it over the activity content. showAd and
 * hideAd post their view changes to the UI thread. When a banner loads, AD_HEIGHT is set by
 * density and the position manager moves the registered nodes.
 */
package com.zalranex.android_make_sodakf.ad;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.amazon.device.ads.AdSize;
import com.zalranex.android_make_sodakf.SodaApplication;
import com.make.framework.Ad.AdSpritePositionManager;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.mopub.mobileads.AmazonAdBanner;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.wiyun.engine.nodes.Node;

import java.util.HashMap;
import java.util.Map;

public class MoPubViewManager implements MoPubView.BannerAdListener{
	
	
    /**
     * The singleton is built when the class loads, so the position manager is fetched then.
     */
    private MoPubViewManager(){
    	positionManager = AdSpritePositionManager.getInstance();
    }
    
    private static MoPubViewManager mopview = new MoPubViewManager();
	
    public static MoPubViewManager getInstance()
    {
    	return mopview;
    }
    
    
    private MoPubView moPubView;
   
    private android.widget.FrameLayout.LayoutParams layoutParams;
    
    private AdSpritePositionManager positionManager;
    
    
    private Activity act;
    public void createad(final Activity activity,String phoneAdid,String tabletAdid) {
    	String adid = phoneAdid;
    	if (SodaApplication.isTablet(activity)) {
    		adid = tabletAdid;
		}
		act = activity;
    	moPubView = new MoPubView(activity);
    	moPubView.setAdUnitId(adid);
    	moPubView.setBannerAdListener(this);
    	layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        layoutParams.bottomMargin = 0;
        
        
        // The layout height is in pixels and rises with density. For example, 240 dpi fails the
        // checks for below 160 and below 220, passes the one for below 250, and gets 75; a tablet
        // then adds 40 to give 115.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        Log.i("DisplayMetrics", "DisplayMetrics  dpi = "+ dm.densityDpi);
        if (dm.densityDpi < 160) {
			layoutParams.height = 38;
		}else if (dm.densityDpi < 220) {
			layoutParams.height = 60;
		}else if (dm.densityDpi < 250) {
			layoutParams.height = 75;
		}else {
			layoutParams.height = 100;
		}
        
        if (SodaApplication.isTablet(activity)) {
        	layoutParams.height+=40;
		}
        
        // The Amazon banner size is passed as a local extra: 600x90 on tablets, 300x50 on phones.
        Map<String, Object> localExtras = new HashMap<String, Object>();
        
        if (SodaApplication.isTablet(activity)) {
			localExtras.put(AmazonAdBanner.STR_ADSIZE, AdSize.SIZE_600x90);
		}else {
			localExtras.put(AmazonAdBanner.STR_ADSIZE, AdSize.SIZE_300x50);
		}
        moPubView.setLocalExtras(localExtras);
        
        // addContentView places the banner above the existing content, at the bottom centre from
        // the layout gravity.
        activity.addContentView(moPubView, layoutParams);
    }
    
    public void showAd() {
    	// Before createad the view is null and this call does nothing.
    	if (moPubView != null) {
	    	if (InAppBilling.isShowADs()) {
	    		act.runOnUiThread(new Runnable() {
	    			
	    			@Override
	    			public void run() {
	    				moPubView.loadAd();
	    				moPubView.setVisibility(View.VISIBLE);
	    			}
	    		});
	    	}else {
	    		// When billing disallows ads, the banner is hidden instead of loaded.
	    		hideAd();
	    	}
		}
    }
    
    public void hideAd() {
    	if (moPubView != null) {
    		act.runOnUiThread(new Runnable() {
    			
    			@Override
    			public void run() {
    				moPubView.setVisibility(View.GONE);
    			}
    		});
		}
    }
    
    public void destroy() {
		if(moPubView != null) {
			moPubView.destroy();
		}
	}

	/**
	 * Registered nodes are moved whenever a banner loads or updateAdSpritePosition is called.
	 */
	public void addNeedChangePositionSprite(Node node) {
    	
    	positionManager.addAdSprite(node);
    }
    
    public void removeNeedChangePositionSprite(Node node) {
    	positionManager.removAdSprite(node);
    }
    
    public void updateAdSpritePosition() {
    	positionManager.updateAdSpritePosition();
    }
	
	@Override
	public void onBannerClicked(MoPubView banner) {
		if (BaseApplication.DEBUG_INFO)
			Log.w("MoPubViewManager", "onBannerClicked:"+banner);
	}

	@Override
	public void onBannerCollapsed(MoPubView banner) {
		if (BaseApplication.DEBUG_INFO)
			Log.w("MoPubViewManager", "onBannerCollapsed:"+banner);
		
	}

	@Override
	public void onBannerExpanded(MoPubView banner) {
		if (BaseApplication.DEBUG_INFO)
			Log.w("MoPubViewManager", "onBannerExpanded:"+banner);
	}

	@Override
	public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
		if (BaseApplication.DEBUG_INFO)
			Log.w("MoPubViewManager", "onBannerFailed:"+banner+"       arg1:"+errorCode);
	}

	@Override
	public void onBannerLoaded(MoPubView banner) {
		// AD_HEIGHT uses its own density scale, which falls as density rises. For example, 320 dpi
		// reaches the last branch and gives 50; a tablet adds 10 to give 60.
		DisplayMetrics dm = act.getResources().getDisplayMetrics();
        if (dm.densityDpi < 160) {
        	BaseApplication.AD_HEIGHT = 90;
		}else if (dm.densityDpi < 220) {
			BaseApplication.AD_HEIGHT = 80;
		}else if (dm.densityDpi < 250) {
			BaseApplication.AD_HEIGHT = 75;
		}else {
			BaseApplication.AD_HEIGHT = 50;
		}
        
		if (SodaApplication.isTablet(act)) {
			BaseApplication.AD_HEIGHT += 10;
		}
	
    	// The nodes are repositioned only after AD_HEIGHT has been set, so they use the new
    	// height.
    	positionManager.updateAdSpritePosition();
	}
}

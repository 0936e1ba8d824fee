/*
 * Hosts the game and drives its ads around the activity lifecycle. onCreate sets up the banner and
 * full-screen ad singletons with ad-unit ids read from manifest metadata. The other overrides give
 * the base activity its billing key, platform code, home scene and feature flags. Each resume
 * posts message 1 with an 1800 ms delay, and the handler then calls showDelay. Each pause cancels
 * that message and clears SodaApplication.isShowedAds.
 */
package com.zalranex.android_make_sodakf;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;

import com.common.android.utils.Utils;
import com.zalranex.android_make_sodakf.ad.MoPubViewFull;
import com.zalranex.android_make_sodakf.ad.MoPubViewManager;
import com.zalranex.android_make_sodakf.layer.HomeLayer;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.Music;
import com.make.framework.audio.Sound;
import com.make.framework.scene.HomeScene;
import com.make.framework.sprtite.extend.DynamicSpriteFactory;

public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The lock-screen receiver is registered only below API 17.
		if (Build.VERSION.SDK_INT < 17) {
			initLockScreenReceiver();
		}
		// Banner keys are a prefix plus the platform code, for example "MoPub_phone_banner_" + 32
		// gives "MoPub_phone_banner_32". The cross-promo keys carry no platform suffix.
		MoPubViewManager.getInstance().createad(this, Utils.getMetaData(this, SodaApplication.MOPUB_PHONE_BANNER + BaseApplication.PLATFORM),
				Utils.getMetaData(this, SodaApplication.MOPUB_TABLET_BANNER + BaseApplication.PLATFORM));
		MoPubViewFull.getInstance().createMopubFull(this, Utils.getMetaData(this, SodaApplication.MOPUB_PHONE_FULLSCREEN + BaseApplication.PLATFORM),
				Utils.getMetaData(this, SodaApplication.MOPUB_TABLET_FULLSCREEN + BaseApplication.PLATFORM),
				Utils.getMetaData(this, SodaApplication.MOPUB_PHONE_CROSSPROMO_FULLSCREEN),
				Utils.getMetaData(this, SodaApplication.MOPUB_TABLET_CROSSPROMO_FULLSCREEN));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onStartSession() {}

	@Override
	public void doRestore() {
		InAppBilling.getInstance().restore(BaseApplication.DEBUG_INFO);
	}

	@Override
	public void initNecessaryInfo() {
		registerPublicKey(getString(R.string.security_pub_key));
		initNewsBlast();

		setPlatformCode(BaseApplication.PLATFORM);
		stringArrayClass = R.array.class;
		showPackageNames = getResources().getStringArray(R.array.showPacakgeNames);
	}

	@Override
	public void createHomeScene() {
		HomeLayer mHomeLayer = new HomeLayer();
		homeScene = new HomeScene(mHomeLayer);
	}

	@Override
	public int getPlatformCode() {
		return BaseApplication.PLATFORM;
	}

	@Override
	public boolean getDebugMode() {
		return BaseApplication.DEBUG_INFO;
	}

	@Override
	public boolean enableEvent() {
		return true;
	}

	@Override
	public boolean enableAnalytics() {
		return true;
	}

	/**
	 * A null sound is ignored, so callers need not check whether loading succeeded.
	 */
	public static void playSound(Sound sound, float volumeLeftAndRight) {
		if (sound != null) {
			sound.play(volumeLeftAndRight);
		}
	}

	/**
	 * Volume and looping are set before play so the first playback already uses them.
	 */
	public static void playMusic(Music music, boolean isLooping, float volume) {
		if (music != null) {
			music.setVolume(volume);
			music.setLooping(isLooping);
			music.play();
		}
	}

	private boolean isShowBlast = false;

	@Override
	protected void init_RateUs() {

	}
	
	/**
	 * Static, so it keeps its value across activity instances in the same process. It turns true
	 * on the first showDelay.
	 */
	public static boolean isResume = false;
	
	/**
	 * If an interstitial was loaded, shown or dismissed since the last pause, nothing happens, so
	 * coming back from an ad does not trigger another. The first call starts the news blast and
	 * the base session. Later calls show a full-screen ad (type 0) only when billing allows ads.
	 */
	public void showDelay() {
		if (SodaApplication.isShowedAds){
			return;
		}
		if (isResume) {
			if (InAppBilling.isShowADs()) {
				Log.i("MoPub", "resume谭全屏");
				MoPubViewFull.getInstance().showad(0);
			}
		}else {
			isResume = true;
			Log.i("MoPub", "弹NewBalst");
			againDoNewBalst();
			// This class's own onStartSession is empty, so in this file the base session start
			// runs only here, on the first delayed resume.
			super.onStartSession();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Ad scheduling and sprite resuming are skipped when the lock-screen check is set up and
		// reports locked.
		if(!isInitLock || !isLock) {
			if (!SodaApplication.isShowedAds) {
			mHandler.sendEmptyMessageDelayed(1, 1800);
			}
			DynamicSpriteFactory.getInstance().resume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing the flag lets the next resume show an ad again.
		SodaApplication.isShowedAds = false;
		// Removing message 1 keeps showDelay from firing after the activity has paused, if the
		// 1800 ms delay has not passed yet.
		mHandler.removeMessages(1);
		DynamicSpriteFactory.getInstance().pasue();
	}
	
	/**
	 * Only message 1 is handled; it is the delayed resume signal posted in onResume.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				showDelay();
			}
		};
	};
}

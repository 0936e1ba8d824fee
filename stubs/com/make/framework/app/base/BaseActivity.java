// Replacement for the maker's game framework (no part of the product): the activity that hosts the
// engine, runs the scenes and passes on keys and the lifecycle to the running layer.
package com.make.framework.app.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.Audio;
import com.make.framework.audio.Music;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseLayer;
import com.make.framework.scene.GameScene;
import com.make.framework.scene.HomeScene;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;

public abstract class BaseActivity extends Activity {
	/** 1 on, 0 off; kept in SharedPreferences "voice". */
	public static float soundVoice = 1, musicVoice = 1;
	public static Music bgMusic;

	protected HomeScene homeScene;
	protected Class<?> stringArrayClass;
	protected String[] showPackageNames;
	protected boolean isInitLock, isLock;
	private boolean paused;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences voice = getSharedPreferences("voice", MODE_PRIVATE);
		musicVoice = voice.getFloat("musicVoice", 1);
		soundVoice = voice.getFloat("soundVoice", 1);
		setContentView(Director.getInstance().attach(this));
		initNecessaryInfo();
		InAppBilling.getInstance().init(this, stringArrayClass, showPackageNames);
		init_RateUs();
		bgMusic = new Audio().newMusic(BaseApplication.BG);
		bgMusic.setLooping(true);
		bgMusic.setVolume(musicVoice);
		bgMusic.play();
		createHomeScene();
		Director.getInstance().runScene(homeScene);
		showRunningLayer();
	}

	public abstract void initNecessaryInfo();

	public abstract void createHomeScene();

	public abstract void doRestore();

	public abstract int getPlatformCode();

	public abstract boolean getDebugMode();

	public abstract boolean enableEvent();

	public abstract boolean enableAnalytics();

	protected abstract void init_RateUs();

	protected void registerPublicKey(String key) {
		InAppBilling.getInstance().setPublicKey(key);
	}

	protected void setPlatformCode(int code) {
		InAppBilling.getInstance().setPlatformCode(code);
	}

	/** The news blast (cross-promotion) has no server here: a plain stand-in that logs. */
	protected void initNewsBlast() {
		Log.i("NewsBlast", "ready, platform " + getPlatformCode());
	}

	protected void againDoNewBalst() {
		Log.i("NewsBlast", "news blast shown");
	}

	/** Analytics have no server here: a plain stand-in that logs. */
	protected void onStartSession() {
		Log.i("Analytics", "session started, events " + enableEvent() + ", analytics " + enableAnalytics());
	}

	@Override
	protected void onStart() {
		super.onStart();
		onStartSession();
	}

	protected void initLockScreenReceiver() {
		isInitLock = true;
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				isLock = Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
			}
		}, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (paused) {
			paused = false;
			if (bgMusic.isPause()) {
				bgMusic.play();
			}
			BaseLayer layer = getRunningLayer();
			if (layer != null) {
				layer.resume(false);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
		BaseLayer layer = getRunningLayer();
		if (layer != null) {
			layer.pause();
		}
		bgMusic.pause();
		Director.getInstance().pause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		BaseLayer layer = getRunningLayer();
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (layer == null || !layer.onBack()) {
				if (Director.getInstance().getRunningScene() == homeScene) {
					finish();
				} else {
					popScene();
				}
			}
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (layer != null) {
				layer.onMenuClick();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** The top layer of the running scene. */
	public static BaseLayer getRunningLayer() {
		Scene scene = Director.getInstance().getRunningScene();
		return scene instanceof GameScene ? ((GameScene) scene).getTopLayer() : null;
	}

	private static void showRunningLayer() {
		BaseLayer layer = getRunningLayer();
		if (layer != null) {
			layer.show();
		}
	}

	public static void playSound(Sound sound, float volume) {
		if (sound != null) {
			sound.play(volume);
		}
	}

	public static void changeScene(Scene scene) {
		Director.getInstance().pushScene(scene);
		showRunningLayer();
	}

	public static void popScene() {
		Director.getInstance().popScene();
		showRunningLayer();
	}

	/** Back to the home scene, from any scene above it. */
	public static void backToHome() {
		Director.getInstance().popToRootScene();
		showRunningLayer();
	}
}

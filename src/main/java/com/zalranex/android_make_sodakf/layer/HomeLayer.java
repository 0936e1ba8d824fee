/*
 * Home screen. The constructor sizes SodaApplication.type_icons and endCount to the number of
 * categories, then on the UI thread queues one GetIconTexThread for each category name.
 * completeLoad then shows the UI layer and starts the looping bubble background and stream
 * animations. The button handlers open a new GameScene built around an OperateLayr, a
 * FavoriteScene with a FavoriteLayer, a settings overlay, or a purchase restore that runs only
 * with a network connection. resume hides the banner and can show the full-screen ad.
 */
package com.zalranex.android_make_sodakf.layer;

import android.app.Activity;
import android.util.Log;

import com.zalranex.android_make_sodakf.MainActivity;
import com.zalranex.android_make_sodakf.R;
import com.zalranex.android_make_sodakf.SodaApplication;
import com.zalranex.android_make_sodakf.ad.MoPubViewFull;
import com.zalranex.android_make_sodakf.ad.MoPubViewManager;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseHomeLayer;
import com.make.framework.scene.FavoriteScene;
import com.make.framework.scene.GameScene;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.util.AsyncTaskFactory;
import com.make.framework.util.Utils;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.HashMap;

public class HomeLayer extends BaseHomeLayer {

	/**
	 * Animated bubble background, added at z-order 0 by bubble().
	 */
	private Sprite bubbleSprite; // 背景图片

	private String imagePath;
	private MKSprite streamSprite;
	private Sound bubbleSound, startSound;

	public HomeLayer() {
		super();

		SodaApplication.type_icons = new HashMap<>(
				mCategoriesNames.length);

		// One pending icon load for each category.
		endCount = mCategoriesNames.length;
		((Activity) Director.getInstance().getContext())
				.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						int s = mCategoriesNames.length;
						for (int i = 0; i < s; i++) {
							String name = mCategoriesNames[i];
							// Each task gets its category index and name, and the same task object
							// is passed as both arguments to addSyncTask.
							BaseHomeLayer.GetIconTexThread thread = new GetIconTexThread(
									i, name);
							AsyncTaskFactory.getNewInstance().addSyncTask(
									thread, thread);
						}
					}
				});

		bubbleSound = mAudio.newSound("sounds/soda_bubble.mp3");

		labelOk = Label.make(" ");
		labelCancel = Label.make(" ");
	}

	@Override
	public void makeHomeLayer() {
		// Loads the start sound here rather than in the constructor; onStartClicked plays it.
		startSound = mAudio.newSound("sounds/start.mp3");
	}

	@Override
	public void onRestoreClicked() {
		// With no network, shows a no-network dialog with a single confirm button and does not
		// call the base restore.
		if (Utils.checkNetwork(context)) {
			super.onRestoreClicked();
		} else {
			Dialog d = MKDialogFactory.getInstance().createDialog(null,
					Director.getInstance().getContext()
							.getString(R.string.no_network));

			Label lok = (Label) Label.make(
					Director.getInstance()
							.getContext()
							.getString(R.string.alert_dialog_yes), 40)
					.autoRelease();
			
			Button bok = (Button) Button.make(
					Sprite.make(Texture2D.make(MKDialogFactory.getInstance().btnPath)), null,
					null, null).autoRelease();
			
			d.addButton(bok, lok, null);
			
			d.show(true);
		}
	}

	@Override
	public void onStartClicked() {
		// 显示广告
		MoPubViewFull.getInstance().showad(1);
		// Logs that the start button was clicked, only in debug builds.
		if (BaseApplication.DEBUG_INFO) {
			Log.d("tag", "start按钮被点击");
		}
		MainActivity.playSound(startSound, MainActivity.soundVoice);

		final OperateLayr layer = new OperateLayr();
		final GameScene gameScene = new GameScene(layer);
		// The operate layer gets its scene reference before the scene becomes current.
		layer.setGameScene(gameScene);
		BaseActivity.changeScene(gameScene);

	}

	@Override
	public void onFavoriteClicked() {
		if (BaseApplication.DEBUG_INFO) {
			Log.d("tag", "收藏按钮被点击");
		}
		final FavoriteScene favoriteScene = new FavoriteScene(
				new FavoriteLayer());
		BaseActivity.changeScene(favoriteScene);
	}

	/**
	 * The argument must be a Dialog; any other type fails the cast.
	 */
	public void moreGameRequset(Object d) {
		Dialog tmp = (Dialog) d;
		tmp.dismiss(true);
	}

	private void bubble() {
		MainActivity.playSound(bubbleSound, MainActivity.soundVoice);

		imagePath = "images/startpage/";

		// 放置背景图片
		bubbleSprite = Sprite.make(Texture2D.make(imagePath + "bubble_bg0.png"));
		bubbleSprite.setAnchor(0, 0);
		bubbleSprite.setPosition(0, 0);
		addChild(bubbleSprite, 0);

		// Six frames at 0.2 seconds each, repeated forever, make a 1.2-second cycle.
		Animation bgAnimation = new Animation(0, 0.2f,
				mTextureManagerUtil.createTexture(imagePath + "bubble_bg0.png",
						null),
				mTextureManagerUtil.createTexture(imagePath + "bubble_bg1.png",
						null),
				mTextureManagerUtil.createTexture(imagePath + "bubble_bg2.png",
						null),
				mTextureManagerUtil.createTexture(imagePath + "bubble_bg3.png",
						null),
				mTextureManagerUtil.createTexture(imagePath + "bubble_bg4.png",
						null),
				mTextureManagerUtil.createTexture(imagePath + "bubble_bg5.png",
						null));
		Animate bgAnimate = (Animate) Animate.make(bgAnimation).autoRelease();
		RepeatForever rf = RepeatForever.make(bgAnimate);
		bubbleSprite.runAction(rf);

		// 冒泡
		streamSprite = new MKSprite(mTextureManagerUtil.createTexture(imagePath
				+ "fall0.png", null));
		// The stream animation has three frames at 0.2 seconds each and loops forever through
		// runActionForever.
		streamSprite.setPosition(110, 400);
		addChild(streamSprite, 0);
		Animation streamAnimation = new Animation(0, 0.2f,
				mTextureManagerUtil
						.createTexture(imagePath + "fall0.png", null),
				mTextureManagerUtil
						.createTexture(imagePath + "fall1.png", null),
				mTextureManagerUtil
						.createTexture(imagePath + "fall2.png", null));

		Animate streamAnimate = (Animate) Animate.make(streamAnimation)
				.autoRelease();
		streamSprite.runActionForever(streamAnimate);

		// Releases the bubble sound after it has been started.
		if (bubbleSound != null) {
			bubbleSound.dispose();
		}
	}

	@Override
	public void completeLoad() {
		uiLayer.setVisible(true);
		// Shows the UI layer first, then starts the bubble animations.
		bubble();
	}

	@Override
	public void onReAdd() {
		super.onReAdd();
	}

	@Override
	public void resume(boolean isFirstTime) {
		super.resume(isFirstTime);
		// The banner is always hidden here. The full-screen ad shows only when ads are enabled and
		// the layer is shown again, not for the first time.
		MoPubViewManager.getInstance().hideAd();
		if (InAppBilling.isShowADs() && !isFirstTime) {
			MoPubViewFull.getInstance().showad(1);
		}

	}

	@Override
	public void onSettingClicked() {
		// Opens the settings overlay at z-order 20, above the home content.
		SettingLayer sl  = new SettingLayer();
		addChild(sl, 20);
	}

}

/*
 * Game screen that steps through the process: it loads the next-button sound, sets blank dialog
 * labels and starts at Step1. initNecessaryInfo supplies the next-button image, its position (440,
 * 400) and the background. The back key opens a restart dialog, resume shows the banner, and
 * destory releases the textures and the sound.
 */
package com.zalranex.android_make_sodakf.layer;

import com.zalranex.android_make_sodakf.MainActivity;
import com.zalranex.android_make_sodakf.R;
import com.zalranex.android_make_sodakf.ad.MoPubViewManager;
import com.zalranex.android_make_sodakf.step.Step1;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseOperateLayer;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public class OperateLayr extends BaseOperateLayer {

	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();

	private Sound nextSound;

	public OperateLayr() {
		super();

		nextSound = mAudio.newSound("sounds/next.mp3");

		labelOk = Label.make(" ");
		labelCancel = Label.make(" ");
		doFirstStep(new Step1(this));
	}

	@Override
	public void initNecessaryInfo() {
		btnPath = "images/ui/ui02_btn_next.png";
		btnX = 880.0f / 2;
		btnY = 400.0f;
		bgPath = "images/ui/480.png";
	}

	@Override
	public void btnClick() {
		super.btnClick();
		// The click sound plays after the base class has handled the step change.
		MainActivity.playSound(nextSound, MainActivity.soundVoice);
	}

	@Override
	public void completeAllStep() {
	}

	@Override
	public boolean onBack() {
		Dialog d = getDialog(context.getString(R.string.restart_title),
				context.getString(R.string.restart_message), 1);
		d.show(true);
		// Always returns true, so the back key only opens the restart dialog.
		return true;
	}

	@Override
	public void resume(boolean isFirstTime) {

		// Shows the banner ad before the base resume runs.
		MoPubViewManager.getInstance().showAd();
		super.resume(isFirstTime);
	}

	@Override
	protected void destory() {
		super.destory();
		mTextureManagerUtil.recycle(cacheList, true);
		if (nextSound != null) {
			nextSound.dispose();
		}
	}

}

/*
 * Modal settings overlay: a black backdrop at alpha 125, a centered panel, and close, music and
 * sound buttons placed in the panel's coordinates. Each toggle flips a MainActivity flag between 1
 * and 0, swaps the button image, and saves the new value as a float in the "voice" shared
 * preferences. The static isShow flag is true while an overlay is open; onBack and closeClick
 * clear it. Every touch handler reports the touch as handled.
 */
package com.zalranex.android_make_sodakf.layer;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.zalranex.android_make_sodakf.MainActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.layers.BaseLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;

import java.util.ArrayList;

public class SettingLayer extends BaseLayer{
	private MKSprite bannerSprite;  //设置的背景
	
	private String path = "images/homeUI/";
	
	private Button closeBtn, musicBtn, soundBtn; 
	
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	
	/**
	 * Static, so it tracks the most recently opened overlay, not each instance.
	 */
	public static boolean isShow = false;
	public SettingLayer(){
		super(new WYColor4B(0, 0, 0, 125));
		initLayer();
	}
	
	private void initLayer(){
		setTouchEnabled(true);
		
		/**
		 * 设置的背景
		 */
		
		bannerSprite = new MKSprite(mTextureManagerUtil.createTexture(path + "ui02_setting_bg.png", cacheList));
		bannerSprite.setPosition(BaseApplication.BASE_WIDTH/2,BaseApplication.BASE_HEIGHT/2);
		addChild(bannerSprite, 1);
		/**
		 * 关闭按钮
		 */
		
		closeBtn = Button.make(Sprite.make(mTextureManagerUtil.createTexture(path + "ui02_btn_close.png", cacheList)), null, null, null, this, "closeClick");
		closeBtn.setPosition(344, 191);
		bannerSprite.addChild(closeBtn,2);
		/**
		 * 音乐开关按钮
		 */
		String musicPath = "";
		if(MainActivity.musicVoice == 1){
			musicPath = path + "ui02_setting_on.png";
		}else if(MainActivity.musicVoice == 0){
			musicPath = path + "ui02_setting_off.png";
		}
		
		musicBtn = Button.make(Sprite.make(mTextureManagerUtil.createTexture(musicPath, cacheList)), null, null, null, this, "musicClick");
		musicBtn.setPosition(240, 103);
		bannerSprite.addChild(musicBtn,2);
		
		/**
		 * 音效开关按钮
		 */
		String soundPath = "";
		if(MainActivity.soundVoice ==1){
			soundPath = path + "ui02_setting_on.png";
		}else if(MainActivity.soundVoice ==0){
			soundPath = path + "ui02_setting_off.png";
		}
		
		soundBtn = Button.make(Sprite.make(mTextureManagerUtil.createTexture(soundPath, cacheList)), null, null, null, this, "soundClick");
		soundBtn.setPosition(240, 42);
		bannerSprite.addChild(soundBtn,2);
		
		/*
		 * 记录是否显示
		 */
		isShow = true;
	}
	
	@Override
	protected void destory() {
		super.destory();
		mTextureManagerUtil.recycle(cacheList, true);
	}
	
	public void closeClick(){
		// Removes this overlay from its parent with cleanup and marks the settings as closed.
		getParent().removeChild(this, true);
		isShow = false;
	}
	
	public void musicClick(){
		SharedPreferences share = context.getSharedPreferences("voice",Context.MODE_PRIVATE);
		if(MainActivity.musicVoice == 1){
			musicBtn.setTexture(mTextureManagerUtil.createTexture(path + "ui02_setting_off.png", cacheList), null, null, null);
			// commit writes the preference before the in-memory flag changes, so the saved value
			// and the flag end up equal.
			share.edit().putFloat("musicVoice", 0).commit();
			MainActivity.musicVoice = 0;
		}else if(MainActivity.musicVoice == 0){
			musicBtn.setTexture(mTextureManagerUtil.createTexture(path + "ui02_setting_on.png", cacheList), null, null, null);
			share.edit().putFloat("musicVoice", 1).commit();
			MainActivity.musicVoice = 1;
		}
		// The background music volume is set to the new flag, 0 to mute or 1 for full volume.
		MainActivity.bgMusic.setVolume(MainActivity.musicVoice);
	}
	

	
	@Override
	public boolean onBack() {
		// Reads isShow before closeClick clears it, so the return value tells whether the back key
		// closed the overlay.
		boolean b = isShow;
		if(isShow){
			closeClick();
		}
		return b;
	}

	public void soundClick(){
		SharedPreferences share = context.getSharedPreferences("voice",Context.MODE_PRIVATE);
		if(MainActivity.soundVoice == 1){
			soundBtn.setTexture(mTextureManagerUtil.createTexture(path + "ui02_setting_off.png", cacheList), null, null, null);
			share.edit().putFloat("soundVoice", 0).commit();
			// Only the flag changes here; sounds pick it up through the soundVoice value passed to
			// playSound.
			MainActivity.soundVoice = 0; 
		}else if(MainActivity.soundVoice == 0){
			soundBtn.setTexture(mTextureManagerUtil.createTexture(path + "ui02_setting_on.png", cacheList), null, null, null);
			share.edit().putFloat("soundVoice", 1).commit();
			MainActivity.soundVoice = 1; 
		}
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		// Returning true marks each touch as handled by this overlay.
		return true;
	}

	@Override
	public boolean wyTouchesCancelled(MotionEvent event) {
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		return true;
	}

}

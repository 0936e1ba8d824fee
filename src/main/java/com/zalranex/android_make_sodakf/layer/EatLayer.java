/*
 * Shows the finished soda for drinking: the cup, the chosen straw, the recorded decorations and
 * two disabled sliders, tint and bubbles, that show the remaining level. Pressing an invisible hit
 * area over the straw runs a repeating CallFunc that calls drink(), lowering both sliders by 0.3
 * per call, and plays the drinking music. Releasing the straw pauses both, while layer touches,
 * the menu, favorites, restart and pause go through drinkPause(). Once the level reaches 0.8 or
 * below, music and straw actions stop and the hit area is disabled. Share and save menus, result
 * dialogs and a restart dialog complete the screen, and sounds are released on destroy, removal or
 * going back.
 */
package com.zalranex.android_make_sodakf.layer;

import android.util.Log;
import android.view.MotionEvent;

import com.zalranex.android_make_sodakf.MainActivity;
import com.zalranex.android_make_sodakf.R;
import com.zalranex.android_make_sodakf.ad.MoPubViewManager;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.audio.Music;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseEatLayer;
import com.make.framework.layers.MenuLayer;
import com.make.framework.sprtite.extend.EatSpriteInfo;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.sprtite.extend.OnMKSpriteTouchListener;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Slider;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

/**
 * Function : 吃的页面
 */
public class EatLayer extends BaseEatLayer implements OnMKSpriteTouchListener{
	
	// 背景
	private MKSprite bgSprite;
	/**
	 * Transparent image stretched to a 200x120 touch area; its touch listener is this layer.
	 */
	private MKSprite strawSprite;	// 吸管--的透明层，用作touch控制
	private MKSprite strawSprite2;	// 吸管--的显示层
	private MKSprite cupSprite;
	
	// 吃的时候的slider
	private MKSprite colorCupSprite;
	private Slider colorCupSlider;	
	
	// 气泡sprite，作为气泡slider的内容
	private MKSprite bubbleSprite;
	// 显示气泡slider的变化
	private Slider bubbleslider;
	
	private Sound eatSound; 	// 吃的时候的点击音效
	private Sound backSound;
	private Sound bubbleSound;	// 气泡
	private Music drinkMusic;	
	private Texture2D cupTex;
	private Texture2D strawTex;
	
	private String imagePath = "images/other/";
	private MenuLayer menuLayer;
	/**
	 * Replaced by the constructor's list, which init() allows to be null.
	 */
	private ArrayList<EatSpriteInfo> extraList = new ArrayList<EatSpriteInfo>();
	private float spriteY = 320;
	
	/**
	 * Created on the first straw press and reused afterwards; later presses resume it if paused
	 * instead of creating another.
	 */
	private CallFunc drink;
	private boolean isFirst = true;
	private int touchCount = 0;
	/**
	 * Starts at 100 whatever drinkHeight is, so the first drink() call sets both sliders to 100.
	 */
	private float percent = 100;
	float drinkHeight;		// slider的初始百分比
	
	/**
	 * @param eatSprite 装载吃东西的sprite的容器，由decorationlayer传过来
	 * @param eatShape 吃的形状图片
	 * @param cupTex 杯子
	 * @param colorCupTex 染色颜色块
	 * @param strawTex 吸管
	 * @param list 装饰
	 * @param drink Slider初始百分比
	 */
	public EatLayer(Sprite eatSprite, Texture2D eatShape,Texture2D cupTex, 
			Texture2D colorCupTex, Texture2D strawTex, ArrayList<EatSpriteInfo> list, float drink) {
		super(eatSprite,eatShape);
		
		labelOk = Label.make(" ");
		labelCancel = Label.make(" ");
		
		this.cupTex = cupTex;
		this.strawTex = strawTex;
		this.extraList = list;
		this.drinkHeight = drink;
		
		this.colorCupSprite = new MKSprite(colorCupTex);
		// The tint sprite is the slider's bar; disabling the slider stops the player from dragging
		// the level.
		colorCupSlider = Slider.make(null, colorCupSprite, null, true);
		colorCupSlider.setEnabled(false);
		colorCupSlider.setPosition(240, spriteY);
		colorCupSlider.setValue(drinkHeight);
		addChild(colorCupSlider,4);
		
		// 气泡
		bubbleSprite = new MKSprite(mTextureManagerUtil.createTexture(imagePath+"bubble_big0.png", null));
		bubbleSprite.setPosition(240, spriteY);
		addChild(bubbleSprite, 3);
		bubbleSprite.setVisible(false);
		
		// Bubble
		Animation bubbleAnimation = new Animation(0,0.2f,
				mTextureManagerUtil.createTexture(imagePath+"bubble_big0.png", null),
				mTextureManagerUtil.createTexture(imagePath+"bubble_big1.png", null),
				mTextureManagerUtil.createTexture(imagePath+"bubble_big2.png", null),
				mTextureManagerUtil.createTexture(imagePath+"bubble_big3.png", null),
				mTextureManagerUtil.createTexture(imagePath+"bubble_big4.png", null),
				mTextureManagerUtil.createTexture(imagePath+"bubble_big5.png", null));
		Animate bubbleAnimate = Animate.make(bubbleAnimation);
		bubbleSprite.runActionForever(bubbleAnimate);
		
		bubbleslider = Slider.make(null, bubbleSprite , null, true);
		bubbleslider.setPosition(240, spriteY);
		bubbleslider.setEnabled(false);
		bubbleslider.setValue(drinkHeight);
		addChild(bubbleslider,4);
		
		init();
	}
	
	
	/**
	 * 初始化场景所要显示的元素，布置吸管、杯子以及装饰的东西
	 */
	private void init(){
		// 喝水音效
		if(drinkMusic==null){
			drinkMusic = mAudio.newMusic("sounds/drinking.mp3");
		}
		eatSound = mAudio.newSound("sounds/eat.mp3");
		backSound = mAudio.newSound("sounds/pre.mp3");
		bubbleSound = mAudio.newSound("sounds/soda_bubble.mp3");
		mAudio.newSound("sounds/wordsanimation.mp3");
		
		// 场景背景
		bgSprite = new MKSprite(mTextureManagerUtil.createTexture("images/ui/480.png", null));
		bgSprite.setAnchor(0, 0);
		addChild(bgSprite,0);
		
		// 透明的吸管，用于控制吸的时候的touch
		strawSprite = new MKSprite(mTextureManagerUtil.createTexture("images/ui/transparent.png", null));
		strawSprite.setTouchEnabled(true);
		// With the bottom-left anchor at (140,560), the hit area spans x 140 to 340 and y 560 to
		// 680.
		strawSprite.setContentSize(200, 120);
		strawSprite.setAutoFit(true);
		strawSprite.setAnchor(0.0f, 0.0f);
		strawSprite.setPosition(140,560);
		strawSprite.setTouchPriority(100);
		strawSprite.setOnMKSpriteTouchListener(this);
		addChild(strawSprite,2);
		
		// 显示吸管
		strawSprite2 = new MKSprite(strawTex);
		strawSprite2.setAnchor(0.5f, 0);
		strawSprite2.setPosition(240, 170);
		addChild(strawSprite2,2);
		
		// 杯子 
		cupSprite = new MKSprite(cupTex);
		cupSprite.setPosition(240,spriteY);
		addChild(cupSprite,6);
		
		// 装饰部分
		if(extraList!=null){
			for(EatSpriteInfo info :extraList){
				MKSprite sprite = new MKSprite(info.getTex_eat());
				sprite.setPosition(info.getX(),info.getY());
				addChild(sprite,7);
			}
		}
		
		// 菜单
		menuLayer = new MenuLayer();
		menuLayer.setItemHeight(60f);
		menuLayer.setItemSpace(25f);
		menuLayer.setMargin(30f);
		// Handlers are passed by method name, so these strings must match the onShareClick and
		// onAlbumClick methods.
		menuLayer.addMenuItem(context.getString(R.string.menu_share), EatLayer.this, "onShareClick");
		menuLayer.addMenuItem(context.getString(R.string.menu_save), EatLayer.this, "onAlbumClick");
		menuLayer.createMenu();
		addChild(menuLayer,100);
		
		setTouchEnabled(true);
	}
	
	/**
	 * 手动释放音效和音乐
	 */
	private void disposeSound(){
		if(eatSound!=null){
			eatSound.dispose();
		}
		if(backSound!=null){
			backSound.dispose();
		}
		if(drinkMusic!=null){
			drinkMusic.dispose();
		}
		if(bubbleSound!=null){
			bubbleSound.dispose();
			bubbleSound = null;
		}
		
	}
	
	@Override
	protected void destory() {
		super.destory();
		if(BaseApplication.DEBUG_INFO){
			Log.d("tag", "吃的界面destroy方法执行了");
		}
		
		// Children are released before the sounds; onRemoved and preLayer follow the same order.
		removeAllChildren(true);
		disposeSound();
	}
	
	@Override
	public void screenShot() {
		super.screenShot();
	}
	
	@Override
	public void resume(boolean isFirstTime){
		super.resume(isFirstTime);
		MoPubViewManager.getInstance().showAd();
		MainActivity.playSound(bubbleSound, MainActivity.soundVoice);
		
		if(isFirst){
			isFirst = false;
		}
	}
	
	public void onMenuClick() {
		// Bottom buttons and the eat layer stay off while the menu is open; onAlbumClick and
		// onBack turn them back on.
		setOtherEnabled(false);
		
		drinkPause();

		menuLayer.showMenu();
	}
	
	/**
	 * 开启关闭底部按钮层和吃的层的事件
	 */
	private void setOtherEnabled(boolean isShow){
		bottomLayer.setEnabled(isShow);
		eatSpriteLayer.setEnabled(isShow);
	}
	
	@Override
	public void onAlbumClick() {
		menuLayer.close();
		setOtherEnabled(true);
		super.onAlbumClick();
	}
	
	@Override
	public void initNecessaryInfo(){
		// Parallel arrays per button slot: slot 0 (back) at (10,25), slot 3 (favorite) at
		// (115,17), slot 4 (new) at (315,17); slots 1 and 2 have no texture.
		btnsX = new float[]{10,0,0,115,315};
		btnsY = new float[]{25,0,0,17,17};
		
		texturePaths = new String[]{
			"images/ui/ui02_btn_prefix.png",null,null,"images/ui/ui02_btn_favorite.png",
			"images/ui/ui02_btn_new.png"
		};
	}



	@Override
	public void onShareClick(){
		// The button comes back on in onStop after the 0.5 s delay, so repeat taps within that
		// window are ignored.
		share.setEnabled(false);
		DelayTime delay = DelayTime.make(0.5f);
		delay.setCallback(new Action.Callback() {
			@Override
			public void onUpdate(int index, float elapsedTime) {}
			@Override
			public void onStop(int index) {
				share.setEnabled(true);
			}
			@Override
			public void onStart(int index) {}
		});
		share.runAction(delay);
		this.sharePicture(context.getString(R.string.email_subject), context.getString(R.string.email_content));
	}
	
	/**
	 * 吃
	 */
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		// A touch on the layer pauses drinking before the base class handles it.
		MainActivity.playSound(eatSound, MainActivity.soundVoice);
		if(BaseApplication.DEBUG_INFO){
			Log.d("EatLayer", "wyTouches  Began  touchCount = "+touchCount);
		}
		
		drinkPause();
		
		return super.wyTouchesBegan(event);
	}
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		// End and cancel consume the event without calling the base class.
		drinkPause();
		
		return true;
	}
	@Override
	public boolean wyTouchesCancelled(MotionEvent event) {
		drinkPause();
		
		return true;
	}
	
	@Override
	public void pause(){
		// Drinking is paused before the base pause runs.
		drinkPause();
		super.pause();
	}
	@Override
	public void onRemoved() {
		super.onRemoved();
		if(BaseApplication.DEBUG_INFO){
			Log.d("tag", "吃的界面remove方法执行了");
		}
		removeAllChildren(true);
		disposeSound();
	}
	
	@Override
	public void onFavoriteClick(){
		super.onFavoriteClick();
		drinkPause();
	}
	
	
	/**
	 * 2.存相册是否成功； 3.添加最爱是否成功
	 */
	@Override
	public void completeOperate(int operateType,boolean isSuccess){
		switch(operateType){
			case 2:
				if(isSuccess){
					Dialog d = MKDialogFactory.getInstance().createDialog(null, context.getString(R.string.save_ok));
					d.addButton(btnYes, labelOk, null);
					d.show(true);
				}else{
					Dialog d = MKDialogFactory.getInstance().createDialog(null, context.getString(R.string.save_failed));
					d.addButton(btnYes, labelOk, null);
					d.show(true);
				}
				break;
			case 3:
				if(isSuccess){
					Dialog d = MKDialogFactory.getInstance().createDialog(null, context.getString(R.string.add_favorite_ok));
					d.addButton(btnYes, labelOk, null);
					d.show(true);
				}else{
					// A failed favorite reuses the save_failed message.
					Dialog d = MKDialogFactory.getInstance().createDialog(null, context.getString(R.string.save_failed));
					d.addButton(btnYes, labelOk, null);
					d.show(true);
				}
				break;
			default:
				break;
		}
	}
	
	
	
	/**
	 * 让音乐和动画暂停(恰当的时候可以调用pause和run)
	 */
	private void drinkPause(){
		// Actions are paused only while the CallFunc is running; onClickDownSprite checks isPaused
		// to resume it.
		if(drink!=null && drink.isRunning()){
			strawSprite.pauseAllActions();
		}
		if(drinkMusic!=null && drinkMusic.isPlaying()){
			drinkMusic.pause();
		}
	}
	
	
	
	@Override
	public void preLayer() {
		MainActivity.playSound(backSound, MainActivity.soundVoice);
		if(BaseApplication.DEBUG_INFO){
			Log.d("tag", "吃的界面preLayer方法执行了");
		}
		removeAllChildren(true);
		disposeSound();
		
		// Children and sounds are released before the base class goes back.
		super.preLayer();
	}
	
	/**
	 * 按back键
	 */
	@Override
	public boolean onBack(){
		// Back closes an open menu first; otherwise it asks whether to restart.
		if(menuLayer.isVisible()){
			setOtherEnabled(true);
			menuLayer.closeMenu();
		}else{
			startNewOne();
		}
		return true;
	}
	
	
	@Override
	public void startNewOne(){
		if(BaseApplication.DEBUG_INFO){
			Log.d("tag", "重新开始按钮被点击");
		}
		drinkPause();
		
		Dialog d = getDialog(context.getString(R.string.restart_title), context.getString(R.string.restart_message), 1);
		d.show(true);
	}

	
	public void drink(){
		// The sliders show the value before the decrement. Example: 100, 99.7, 99.4 and so on,
		// reaching 0.8 or below after about 331 calls, since 100 - 0.3 × 331 = 0.7.
		bubbleslider.setValue(percent);
		colorCupSlider.setValue(percent);
		
		percent -= 0.3f;
		
		if(percent<=0.8){
			// 停止喝水声
			drinkMusic.stop();
			// 停止剩下的吸管运动
			strawSprite.stopAllActions();
			// Disabling the hit area ends drinking for good; nothing shown here re-enables it.
			strawSprite.setEnabled(false);
		}
	}

	@Override
	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {
		if(drink==null){
			// "drink" names the drink() method, called on every repeat.
			drink = CallFunc.make(this,"drink");
		}
		
		// A paused action is resumed, not restarted, so the level continues from where it stopped.
		if(drink.isPaused()){
			strawSprite.resumeAllActions();
		}else{
			strawSprite.runActionForever(drink);
		}
		
		// Paused music resumes from its position; otherwise it starts through playMusic.
		if(drinkMusic.isPause()){
			drinkMusic.play();
		}else{
			MainActivity.playMusic(drinkMusic, true, MainActivity.soundVoice);
		}
	}

	@Override
	public void onMoveSprite(MKSprite sprite, int tag, int count,MotionEvent event) {}

	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
		// Releasing the straw pauses the music and the slider updates until the next press.
		drinkMusic.pause();
		strawSprite.pauseAllActions();
	}
	
}

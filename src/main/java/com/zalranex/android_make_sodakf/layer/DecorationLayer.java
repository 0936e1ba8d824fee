/*
 * Builds the soda decoration screen: a background, cup, straw, flavor-tinted cup overlay and a
 * looping bubble animation, stacked by z-order, plus a separate layer for draggable extras. Grid
 * picks either swap the cup or straw texture or add drag-limited sprites; extras and labels are
 * also recorded as eat-sprite info. next() hands the cup, straw and tint textures, the eat
 * container and the recorded infos to a new EatLayer in the same scene. reset() clears every added
 * decoration and restores the default cup and straw, and destory() releases the four sounds.
 */
package com.zalranex.android_make_sodakf.layer;

import android.graphics.Bitmap;

import com.zalranex.android_make_sodakf.MainActivity;
import com.zalranex.android_make_sodakf.R;
import com.zalranex.android_make_sodakf.SodaApplication;
import com.zalranex.android_make_sodakf.ad.MoPubViewFull;
import com.zalranex.android_make_sodakf.ad.MoPubViewManager;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseDecorationLayer;
import com.make.framework.scene.ShopScene;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

public class DecorationLayer extends BaseDecorationLayer{
	
	/**
	 * Folder prefix for the cup, straw, tint and bubble images; the tint name is built from it as
	 * "color"+flavorIndex+"_cup.png".
	 */
	private String imagePath = "images/other/";

	private Texture2D cupTex;
	private Texture2D strawTex;
	private Texture2D bgTex;
	private Texture2D bubbleTex;
	
	private MKSprite strawSprite;		// 吸管
	private MKSprite cupSprite;			// 杯子
	private MKSprite colorCupSprite;	// 染色
	private MKSprite bubbleSprite;		// 气泡
	private MKSprite bgSprite;			// 背景
	
	private Layer extraLayer;			// 装载配料的画布层
	/**
	 * Handed to createTexture for the straw, tint and bubble frames; the background, the cup and
	 * later grid picks pass null instead.
	 */
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	
	/**
	 * Shared y for the cup, tint and bubble sprites so the three overlap exactly.
	 */
	private int spriteY = 320;
	/**
	 * Drag bounds given to every MKRectLimitSprite: origin (0,85), 465 wide and 700 high.
	 */
	private WYRect rect; 				// 东西的区域
	private int flavorIndex;			// 口味编号

	private Sound soundReset;
	private Sound soundNext;
	private Sound soundSelect;
	private Sound bubbleSound;
	
	/**
	 * flavorIndex must be set before init(), because init() builds the tint image name from it;
	 * index 2, for example, loads images/other/color2_cup.png.
	 */
	public DecorationLayer(int index){
		super();
		flavorIndex = index;
		soundReset = mAudio.newSound("sounds/reset.mp3");
		soundNext = mAudio.newSound("sounds/next.mp3");
		soundSelect = mAudio.newSound("sounds/select.mp3");
		bubbleSound = mAudio.newSound("sounds/soda_bubble.mp3");
		
		init();
		
		btnNext.setTouchPriority(500);
		btnReset.setPosition(470,130);
		listviewBg.setPosition(240, 810);
	}
	
	@Override
	public void initNecessaryInfo() {
		// Holds the sprites from grid categories other than cups, straws, extras and labels, and
		// is passed on to EatLayer in next().
		eatSpriteContainer = Sprite.make(Texture2D.make("images/ui/transparent.png"));
		// 按钮资源
		nextPath = "images/ui/ui02_btn_confirm.png";
		resetPath = "images/ui/ui02_btn_reset.png";
		
		// 按钮位置
		lvX = 0;
		lvY = 780;
		nextX = 430;
		nextY = 55;
		resetX = 440;
		resetY = 650;
	}

	/**
	 * 初始化场景所要显示的元素
	 */
	private void init(){
		// z 4 puts the bottom layer above the straw (2) and the tint and bubbles (3), but below
		// the cup (6) and the extras (8).
		reorderChild(bottomLayer, 4);
		
		labelOk = Label.make(" ");
		labelCancel = Label.make(" ");
		// 背景
		bgTex = mTextureManagerUtil.createTexture("images/ui/480.png", null);
		bgSprite = new MKSprite(bgTex);
		bgSprite.setAnchor(0, 0);
		bgSprite.setPosition(0, 0);
		// z -1 keeps the background behind every other child.
		addChild(bgSprite,-1);
		
		// 杯子
		cupTex = mTextureManagerUtil.createTexture(imagePath+"common_cup_big.png",null); 
		cupSprite = new MKSprite(cupTex);
		cupSprite.setPosition(240,spriteY);
		addChild(cupSprite,6);
		
		// 吸管
		strawTex = mTextureManagerUtil.createTexture(imagePath+"straws9.png", cacheList);
		strawSprite = new MKSprite(strawTex);
		// Bottom-centre anchor makes any straw texture rise upward from y 170, whatever its
		// height.
		strawSprite.setAnchor(0.5f, 0);
		strawSprite.setPosition(240,170);
		addChild(strawSprite,2);
		
		// 染色
		Texture2D colorCup = mTextureManagerUtil.createTexture(imagePath+"color"+flavorIndex+"_cup.png", cacheList);
		colorCupSprite = new MKSprite(colorCup); 
		colorCupSprite.setPosition(240, spriteY);
		addChild(colorCupSprite, 3);
		
		bubbleTex = mTextureManagerUtil.createTexture(imagePath+"bubble_big0.png",cacheList); 	// 气泡
		bubbleSprite = new MKSprite(bubbleTex);
		bubbleSprite.setPosition(240,spriteY);
		addChild(bubbleSprite, 3);
		
		// Bubble
		Animation bubbleAnimation = new Animation(0,0.2f,
				mTextureManagerUtil.createTexture(imagePath+"bubble_big0.png", cacheList),
				mTextureManagerUtil.createTexture(imagePath+"bubble_big1.png", cacheList),
				mTextureManagerUtil.createTexture(imagePath+"bubble_big2.png", cacheList),
				mTextureManagerUtil.createTexture(imagePath+"bubble_big3.png", cacheList),
				mTextureManagerUtil.createTexture(imagePath+"bubble_big4.png", cacheList),
				mTextureManagerUtil.createTexture(imagePath+"bubble_big5.png", cacheList));
		// Six frames at 0.2 s each give a 1.2 s loop, repeated forever.
		Animate bubbleAnimate = (Animate) Animate.make(bubbleAnimation).autoRelease();
		bubbleSprite.runActionForever(bubbleAnimate);
		
		extraLayer = Layer.make();
		// z 8 draws extras and labels over the cup.
		addChild(extraLayer, 8);
		
		// 装饰图片可拖动范围
		rect = WYRect.make(0,85,465,700);
	}
	
	@Override
	public void onReAdd() {
		MainActivity.playSound(bubbleSound, MainActivity.soundVoice);
	}
	
	/**
	 * 按back键
	 */
	@Override
	public boolean onBack(){
		// Back uses dialog kind 1 and btn_reset uses kind 2; returning true consumes the key.
		Dialog d = getDialog(context.getString(R.string.reset_title), context.getString(R.string.reset_message),1);
		d.show(true);
		return true;
	}
	
	@Override
	public void resume(boolean isFirstTime){
		MoPubViewManager.getInstance().showAd();
		MainActivity.playSound(bubbleSound, MainActivity.soundVoice);
	}
	

	// 点击ListView
	@Override
	public void clickListView(int position){
		MainActivity.playSound(soundSelect, MainActivity.soundVoice);
		// While the grid is open, extraLayer, the eat container and Next are disabled so touches
		// don't reach the decorations beneath; closing the grid restores them.
		if(mGridView.isVisible()){
			extraLayer.setEnabled(false);
		}else{
			extraLayer.setEnabled(true);
		}
		
		if(mGridView.isVisible()){
			btnNext.setEnabled(false);
			gridviewBg.setVisible(true);
			eatSpriteContainer.setEnabled(false);
		}else{
			gridviewBg.setVisible(false);
			eatSpriteContainer.setEnabled(true);
			btnNext.setEnabled(true);
		}
	}
	
	@Override
	public void next(){
		// The tint sprite's height is passed as EatLayer's drink argument, which becomes the
		// initial value of both sliders.
		EatLayer mEatLayer = new EatLayer(eatSpriteContainer,
				Texture2D.make("images/ui/eat.png"),cupTex,colorCupSprite.getTexture(),strawTex,mEatSpriteInfos,colorCupSprite.getHeight());
		gameScene.addLayer(mEatLayer, false);
		mEatLayer.setGameScene(gameScene);
		
		MainActivity.playSound(soundNext, MainActivity.soundVoice);
		MoPubViewFull.getInstance().showad(1);
	}


	@Override
	public void screenShotToNext(Bitmap b) {}

	@Override
	public void btn_reset() {
		getDialog(context.getString(R.string.reset_title), context.getString(R.string.reset_message),2).show(true);
	}


	@Override
	public void gotoShop() {
		// Re-enabled before leaving, in case the grid had disabled it.
		extraLayer.setEnabled(true);

		ShopLayer shopLayer = new ShopLayer();
		ShopScene shopScene = new ShopScene(shopLayer);
		BaseActivity.changeScene(shopScene);
	}

	@Override
	public void reset() {
		MainActivity.playSound(soundReset, MainActivity.soundVoice);
		
		// Clearing the container and the infos keeps removed decorations from reaching EatLayer.
		eatSpriteContainer.removeAllChildren(true);
		mEatSpriteInfos.clear();
		
		extraLayer.removeAllChildren(true);
		
		// Each old texture is removed from the TextureManager before the default is loaded. The
		// cup is reloaded with Texture2D.make and the straw through createTexture with no list.
		if(cupSprite!=null){
			TextureManager.getInstance().removeTexture(cupTex,true);
			this.cupTex = Texture2D.make(imagePath+"common_cup_big.png");
			this.cupSprite.setTexture(cupTex);
		}
		
		if(strawSprite!=null){
			TextureManager.getInstance().removeTexture(strawTex,true);
			
			strawTex = mTextureManagerUtil.createTexture(imagePath+"straws9.png", null);
			this.strawSprite.setTexture(strawTex);
		}
	}

	// 选中gridView中的某个图片
	@Override
	public void onGridViweItemClick(int position, String categoriesName) {
		// For example, category "cups" and position 3 give IMAGE_PATH+"cups/cups3.png".
		String path = SodaApplication.IMAGE_PATH+categoriesName+"/"+categoriesName+position+".png";
		MainActivity.playSound(soundSelect, MainActivity.soundVoice);
		
		if(categoriesName.equals("straws")){
			// 吸管
			TextureManager.getInstance().removeTexture(strawTex,true);
			
			strawTex = mTextureManagerUtil.createTexture(path, null);
			this.strawSprite.setTexture(strawTex);
		}else if(categoriesName.equals("cups")){
			// 杯子
			TextureManager.getInstance().removeTexture(cupTex,true);
			
			cupTex = mTextureManagerUtil.createTexture(path, null);
			this.cupSprite.setTexture(cupTex);
		}else if(categoriesName.equals("extras") || categoriesName.equals("labels")){
			// extras和labels放在extraLayer上，并保存下来供吃的界面显示
			MKRectLimitSprite sp = new MKRectLimitSprite(mTextureManagerUtil.createTexture(path, null),rect,false);
			sp.setPosition(240,400);
			extraLayer.addChild(sp);
			
			sp.setSpriteToEat(this);
			saveEatSprite(sp.getEsinfo());
		}else {
			MKRectLimitSprite sp = new MKRectLimitSprite(mTextureManagerUtil.createTexture(path, null),rect,false);
			sp.setPosition(360, 500);
			eatSpriteContainer.addChild(sp);
		}
		
		// Undoes what clickListView disabled while the grid was open.
		extraLayer.setEnabled(true);
		eatSpriteContainer.setEnabled(true);
		gridviewBg.setVisible(false);
		btnNext.setEnabled(true);
	}
	
	@Override
	protected void destory() {
		// The base teardown runs first, then the sounds are released.
		super.destory();
		disposeVoice();
	}
	
	/**
	 * Releases the reset, next, select and bubble sounds. The null checks allow it to run even if
	 * loading failed.
	 */
	private void disposeVoice(){
		if(soundReset!=null){
			soundReset.dispose();
		}
		if(soundNext!=null){
			soundNext.dispose();
		}
		if(soundSelect!=null){
			soundSelect.dispose();
		}
		if(bubbleSound!=null){
			bubbleSound.dispose();
		}
	}
	
}

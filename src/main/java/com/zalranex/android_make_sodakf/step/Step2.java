/*
 * Builds the stir-to-mix screen of the soda-making flow on first resume: a cup, a flavour mix
 * overlay, soda, a draggable straw, a hidden coloured-cup overlay and a looping bubble animation.
 * Dragging the straw cross-fades the mix into the coloured cup; one more drag after the fade
 * finishes hands control to the decoration layer with the same flavour index. End releases the
 * cached textures, stops the bubbles and disposes the bubble sound.
 */
package com.zalranex.android_make_sodakf.step;

import android.view.MotionEvent;

import com.zalranex.android_make_sodakf.MainActivity;
import com.zalranex.android_make_sodakf.ad.MoPubViewManager;
import com.zalranex.android_make_sodakf.layer.DecorationLayer;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.layers.StepLayer;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

//调颜色

public class Step2 extends StepLayer {
	
	private String imagePath = "images/other/";
	
	private Texture2D cupTex;
	private Texture2D sodaTex;
	private Texture2D tipTex;
	private MKSprite mixSprite;
	private MKSprite bubbleSprite;
	private Animation bubbleAnimation;
	private MKSprite colorCupSprite;
	
	private MKRectLimitSprite strawSprite;
	private static final int strawTag = 1;
	
	//用于存放texture,最后一起回收
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	private WYRect limitRect;

	private Sound nextSound;
	private Sound bubbleSound;
	
	//防止double调用
	private boolean isFirst = true;
	
	/**
	 * Shared vertical position, so the cup, mix, soda, colour and bubble layers all stack at the
	 * same point.
	 */
	private float spriteY = 320;
	/**
	 * Chooses the color<N>_mix2 and color<N>_cup textures and is passed on to DecorationLayer.
	 */
	private int flavorIndex = 0;
	
	public Step2(BaseOperateLayer mOperateParent,int index) {
		super(mOperateParent);
		
		flavorIndex = index;
		
		nextSound = mAudio.newSound("sounds/next.mp3");
		bubbleSound = mAudio.newSound("sounds/soda_bubble.mp3");
	}

	//在resume中初始化
	public void resume(boolean isFirstTime) {
		super.resume(isFirstTime);
		
		// Resume can run more than once, so the sprites are built only on the first call. The ad
		// and bubble sound below repeat on every resume.
		if(isFirst){
			isFirst = false;
			init();
		}
		
		MoPubViewManager.getInstance().showAd();
		
		MainActivity.playSound(bubbleSound, MainActivity.soundVoice);
	}

	private void init() {
		// Rectangle handed to the straw sprite as its limit area.
		limitRect = WYRect.make(150, 150, 145, 180);
		
		//提示
		tipTex = mTextureManagerUtil.createTexture(imagePath+"ui02_btn_Stir To Mix(1).png", cacheList);
		addSprite(tipTex, 240, 700,0,2);
		
		//杯子
		cupTex = mTextureManagerUtil.createTexture(imagePath+"common_cup_big"+".png", cacheList);
		// Drawn at z 4, above the mix and soda at z 2.
		addSprite(cupTex, 240, spriteY,0,4);
		
		mixSprite = new MKSprite(mTextureManagerUtil.createTexture(imagePath+"color"+flavorIndex+"_mix2.png", cacheList));
		mixSprite.setPosition(240, spriteY);
		addChild(mixSprite,2);
		
		//汽水
		sodaTex = mTextureManagerUtil.createTexture(imagePath+"soda_incup.png", cacheList);
		addSprite(sodaTex, 240, spriteY,0,2);
		
		//吸管
		strawSprite = new MKRectLimitSprite(mTextureManagerUtil.createTexture(imagePath+"straws"+9+".png", cacheList),limitRect,false);
		strawSprite.setAnchor(0.5f, 0);
		strawSprite.setPosition(240, 170);
		addChild(strawSprite,3);
		strawSprite.setTag(strawTag);
		// The straw keeps its z order while dragged and reports moves to onMoveSprite through this
		// layer.
		strawSprite.setBringToFront(false);
		strawSprite.setOnMKSpriteTouchListener(this);
		
		//在onmovesprite的时候使用，实现淡入淡出效果
		colorCupSprite = new MKSprite(mTextureManagerUtil.createTexture(imagePath+"color"+flavorIndex+"_cup.png", cacheList));
		colorCupSprite.setPosition(240, spriteY);
		// Starts fully transparent and is faded in by straw moves.
		colorCupSprite.setAlpha(0);
		addChild(colorCupSprite,3);
		
		bubbleSprite = new MKSprite(mTextureManagerUtil.createTexture(imagePath+"bubble_big0"+".png", cacheList));
		bubbleSprite.setPosition(240, spriteY);
		addChild(bubbleSprite,3);
		//气泡
		bubbleAnimation = new Animation(0, 0.2f,
				mTextureManagerUtil.createTexture(imagePath+"bubble_big0"+".png", cacheList),
				mTextureManagerUtil.createTexture(imagePath+"bubble_big1"+".png", cacheList),
				mTextureManagerUtil.createTexture(imagePath+"bubble_big2"+".png", cacheList),
				mTextureManagerUtil.createTexture(imagePath+"bubble_big3"+".png", cacheList),
				mTextureManagerUtil.createTexture(imagePath+"bubble_big4"+".png", cacheList),
				mTextureManagerUtil.createTexture(imagePath+"bubble_big5"+".png", cacheList));
		Animate bubbleAnimate = (Animate) Animate.make(bubbleAnimation).autoRelease();
		bubbleSprite.runActionForever(bubbleAnimate);
	}

	public void End() {
		
		// Every texture from init went into cacheList, so one call releases them all.
		mTextureManagerUtil.recycle(cacheList, false);
		
		bubbleSprite.stopAllActions();

		if(bubbleSound != null){
			bubbleSound.dispose();
		}
		
		MainActivity.playSound(nextSound, MainActivity.soundVoice);
	}
	
	//添加精灵
	private void addSprite(Texture2D tex,float x,float y,int tag,int z){
		MKSprite node = new MKSprite(tex);
		addChild(node,z);
		node.setTag(tag);
		node.setPosition(x, y);
		node.setOnMKSpriteTouchListener(this);
	}
	
	//有精灵在move
	public void onMoveSprite(MKSprite node, int tag, int count,MotionEvent event){
		if(tag==strawTag){
			// Only even counts change alpha, by 15 per count. For example, count 2 gives mix 225
			// and colour 30. At count 16 the mix is removed and the colour cup snaps to 255.
			if(colorCupSprite.getAlpha()<255){
				if(count%2 == 0){
					mixSprite.setAlpha(255-count*15);//0~16需要8步
					colorCupSprite.setAlpha(count*15);
					if(count == 16){
						removeChild(mixSprite, true);
						colorCupSprite.setAlpha(255);
					}
				}
			}else{
				// Once the fade is complete, the next move resets and disables the straw so it
				// can't trigger the transition twice.
				strawSprite.setPosition(240, 170);
				strawSprite.setEnabled(false);
				OperateEndToDecoration(new DecorationLayer(flavorIndex));
			}
		}
	}
	

}

/*
 * First drink-making step: the player holds a switch to fill a cup, picks a flavor from a grid,
 * then holds the switch again to play a flavor mix before control passes to Step2 with the flavor
 * index. A touch down on the switch starts the falling-soda animation and, depending on isCupfull,
 * either the fill progress or the mix. A touch up pauses whichever one is running, so both advance
 * only while the switch is held. CallFunc actions call cupFull and mixEnd when those sequences
 * finish. Locked flavors open the shop instead, and all textures are recycled through cacheList in
 * End.
 */
package com.zalranex.android_make_sodakf.step;

import android.util.Log;
import android.view.MotionEvent;

import com.zalranex.android_make_sodakf.FlavorAdapter;
import com.zalranex.android_make_sodakf.MainActivity;
import com.zalranex.android_make_sodakf.ad.MoPubViewManager;
import com.zalranex.android_make_sodakf.layer.ShopLayer;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.Music;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.layers.StepLayer;
import com.make.framework.scene.ShopScene;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.widget.MKGridView;
import com.make.framework.widget.MKScrollView;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.ProgressBy;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class Step1 extends StepLayer implements MKScrollView.MKOnViewItemClick {
    private FlavorAdapter adapter;
    private MKGridView flavorGrid;

    /**
     * This is the only tag the touch handlers act on. The machine and cup sprites made by
     * addSprite carry tag 0, so touches on them fall through both switch statements.
     */
    private static final int switchTag = 3;

    private Texture2D cupTex, machineTex;
    private MKSprite switchSprite, fallSprite, bubbleSprite, mixSprite;
    private ProgressTimer pro;
    private Button hintSprite;
    private Animation fallAnimation, mixAnimation, bubbleAnimation;
    public Animate mixAnimate;
    private Animate fallAnimate;
    /**
     * This stays null until the first press on the switch. After that, being non-null marks that
     * the fill has started, so later presses resume the paused progress instead of building a new
     * sequence.
     */
    private ProgressBy progressBy;

    private ArrayList<Texture2D> cacheList = new ArrayList<>();

    /**
     * Stays -1 until a free flavor is chosen. The locked-flavor branch checks for -1 so it does
     * not re-enable the switch before any flavor exists.
     */
    private int flavorIndex = -1;

    private ArrayList<Texture2D> flavorList = new ArrayList<>();

    private MoveTo moveBegin;
    private Music addSound;

    private String imagePath;
    /**
     * isCupfull decides whether a switch press fills the cup or mixes. isAddPause records that the
     * mix was paused by a touch up. isToShop records that the mix was stopped for the shop.
     * isMixEnd records that the step finished.
     */
    private boolean isCupfull, isMixEnd = false, isToShop = false, isAddPause = false;

    public Step1(BaseOperateLayer mOperateParent) {
        super(mOperateParent);
        imagePath = "images/step1/";
        addSound = mAudio.newMusic("sounds/add_soda.mp3");
        init();
    }

    private void init() {
        //初始化机器Sprite
        machineTex = mTextureManagerUtil.createTexture(imagePath + "machine.png", cacheList);
        // The machine sits at z 0 below every other sprite. Its tag 0 makes touches on it do
        // nothing.
        addSprite(machineTex, 240, 400, 0, 0);

        //提示文字
        hintSprite = Button.make(Sprite.make(Texture2D.make("images/ui/" + "ui02_btn_Add Soda(1).png")), null, null, null);

        hintSprite.setPosition(240, 650);
        addChild(hintSprite, 1);
        hintSprite.setEnabled(false);

        //初始化杯子Sprite
        cupTex = mTextureManagerUtil.createTexture(imagePath + "selection_cup.png", cacheList);
        // At z 5 the cup draws above the soda, bubble and mix sprites at z 2, and below the switch
        // at z 6.
        addSprite(cupTex, 240, 320, 0, 5);

        //初始化开关Sprite 注册事件监听
        switchSprite = new MKSprite(
                mTextureManagerUtil.createTexture(imagePath + "switch_off.png", cacheList));
        switchSprite.setTag(switchTag);
        switchSprite.setPosition(237, 492);
        switchSprite.setOnMKSpriteTouchListener(this);
        addChild(switchSprite, 6);

        //汽水掉落Sprite
        fallSprite = new MKSprite(
                mTextureManagerUtil.createTexture(imagePath + "soda_fall0.png", cacheList));
        fallSprite.setPosition(237, 386);
        addChild(fallSprite, 2);
        fallSprite.setVisible(false);

        //汽水掉落帧动画
        fallAnimation = new Animation(0, 0.1f,
                mTextureManagerUtil.createTexture(imagePath + "soda_fall0.png", cacheList),
                mTextureManagerUtil.createTexture(imagePath + "soda_fall1.png", cacheList),
                mTextureManagerUtil.createTexture(imagePath + "soda_fall2.png", cacheList),
                mTextureManagerUtil.createTexture(imagePath + "soda_fall3.png", cacheList),
                mTextureManagerUtil.createTexture(imagePath + "soda_fall4.png", cacheList),
                mTextureManagerUtil.createTexture(imagePath + "soda_fall5.png", cacheList),
                mTextureManagerUtil.createTexture(imagePath + "soda_fall6.png", cacheList));

        //液体内气泡Sprite
        bubbleSprite = new MKSprite(
                mTextureManagerUtil.createTexture(imagePath + "bubble_small0.png", cacheList));
        bubbleSprite.setPosition(240, 320);
        addChild(bubbleSprite, 2);
        bubbleSprite.setVisible(false);

        //气泡动画
        bubbleAnimation = new Animation(0, 0.2f,
                mTextureManagerUtil.createTexture(imagePath + "bubble_small0.png", cacheList),
                mTextureManagerUtil.createTexture(imagePath + "bubble_small1.png", cacheList),
                mTextureManagerUtil.createTexture(imagePath + "bubble_small2.png", cacheList),
                mTextureManagerUtil.createTexture(imagePath + "bubble_small3.png", cacheList),
                mTextureManagerUtil.createTexture(imagePath + "bubble_small4.png", cacheList),
                mTextureManagerUtil.createTexture(imagePath + "bubble_small5.png", cacheList));
        Animate bubbleAnimate = (Animate) Animate.make(bubbleAnimation).autoRelease();
        // The bubble sprite itself stays hidden, but its looping animation still runs. The
        // ProgressTimer built on it draws those animated frames.
        bubbleSprite.runActionForever(bubbleAnimate);

        //加水进度条Sprite
        pro = ProgressTimer.make(bubbleSprite);
        pro.setStyle(5);
        pro.setPosition(240, 320);
        addChild(pro, 2);
        pro.setVisible(false);


        // Loads flavor0.png through flavor19.png, so list index i matches the grid position that
        // onItemClick later receives.
        int flavorCount = 20;
        for (int i = 0; i < flavorCount; i++) {
            Texture2D tex = mTextureManagerUtil.createTexture(imagePath + "flavor" + i + ".png", cacheList);
            flavorList.add(i, tex);
        }

        // The adapter gets the same "flavors" billing category that onItemClick checks with
        // isFree, plus a lock texture for items that are not free.
        adapter = new FlavorAdapter(flavorList,
                mTextureManagerUtil.createTexture("images/ui/" + "flavor_lock_2.png", cacheList),
                mTextureManagerUtil.createTexture(imagePath + "flavor0.png", cacheList), InAppBilling.getCategory("flavors"));
        // The anchor (0,1) puts the grid's top-left corner at its position. At y 0 the whole 480
        // by 800 grid lies below the visible area, and moving it to y 800 makes it cover the
        // screen. It is added at z 500, above everything else in the step.
        flavorGrid = new MKGridView(new WYColor4B(0, 0, 255, 150));
        flavorGrid.setAnchor(0, 1);
        flavorGrid.setPosition(0, 0);
        flavorGrid.setSize(480, 800);
        flavorGrid.setH_space(10);
        flavorGrid.setRelativeAnchorPoint(true);
        flavorGrid.setVertical(true);
        flavorGrid.setColumn(2);
        flavorGrid.setAdapter(adapter);
        flavorGrid.setOnVewItemClick(this);
        addChild(flavorGrid, 500);
        // One MoveTo instance is shared by cupFull and btnClick. It slides the grid from its
        // starting y of 0 up to 800 in half a second.
        moveBegin = MoveTo.make(0.5f, 0, flavorGrid.getPositionY(), 0, 800);

        mixSprite = new MKSprite(
                mTextureManagerUtil.createTexture(imagePath + "color" + 0 + "_mix0.png", cacheList));
        mixSprite.setPosition(240, 320);
        addChild(mixSprite, 2);
        // An alpha of 180 lets the cup contents show through the mix layer. Its texture is
        // replaced for each flavor chosen.
        mixSprite.setAlpha(180);
        mixSprite.setVisible(false);

    }

    /**
     * The shared touch listener is attached to every sprite made here, but only tag switchTag is
     * acted on.
     */
    private void addSprite(Texture2D tex, float x, float y, int tag, int z) {
        MKSprite sprite = new MKSprite(tex);
        sprite.setTag(tag);
        sprite.setOnMKSpriteTouchListener(this);
        sprite.setPosition(x, y);
        addChild(sprite, z);
    }

    @Override
    public void pause() {
        super.pause();
        // Pausing rather than stopping the sound leaves isPause true, so the next switch press
        // resumes the sound with play instead of restarting it.
        if (addSound.isPlaying()) {
            addSound.pause();
        }
    }

    @Override
    public void End() {
        // All textures created by this step, including those made later in touch and click
        // handlers, are released here. The sound is disposed after that.
        mTextureManagerUtil.recycle(cacheList, true);
        if(addSound!=null){
            addSound.dispose();
        }
    }

    @Override
    public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {
        switch (tag) {
            case switchTag:
                sprite.setTexture(mTextureManagerUtil.createTexture(imagePath + "switch_on.png", cacheList));
                // A sound paused by a touch up resumes where it left off. Otherwise it is started
                // through MainActivity.playMusic at the stored volume.
                if (addSound.isPause()) {
                    addSound.play();
                } else {
                    MainActivity.playMusic(addSound, true, MainActivity.soundVoice);
                }

                // A new Animate is made on every press because the touch up calls stopAllActions
                // on fallSprite, and that discards the previous one.
                fallAnimate = (Animate) Animate.make(fallAnimation).autoRelease();
                fallSprite.setVisible(true);
                fallSprite.runActionForever(fallAnimate);
                // Example: holding for 1 second runs about a third of ProgressBy.make(3, 100)
                // before the touch up pauses it. The next press resumes pro, and cupFull fires
                // after roughly 2 more seconds of holding.
                if (!isCupfull) {
                    if (progressBy != null) {
                        pro.resumeAllActions();
                    } else {
                        progressBy = ProgressBy.make(3, 100);
                        CallFunc fullFunc = CallFunc.make(this, "cupFull");
                        Sequence seq = Sequence.make(progressBy, fullFunc);
                        pro.setVisible(true);
                        pro.runAction(seq);
                    }
                } else {

                    // isToShop is set when the shop opens, and the mix actions are stopped at that
                    // point. A paused mix cannot be resumed after that, so the mix is started
                    // again from its first frame, and only that mix runs.
                    if (isToShop) {
                        if (mixAnimation != null) {

                            mixAnimate  = Animate.make(mixAnimation);
                            mixSprite.setVisible(true);
                            CallFunc mixFunc = CallFunc.make(this, "mixEnd");
                            Sequence seq = Sequence.make(mixAnimate, mixFunc);
                            mixSprite.runAction(seq);
                            isToShop = false;
                            break;
                        }
                    }


                    // A mix paused by a touch up is resumed in place. If the mix has not started,
                    // or was reset by choosing a flavor, a new mix sequence ending in mixEnd is
                    // started. Nothing starts while mixAnimation is still null.
                    if (isAddPause) {
                        mixSprite.resumeAllActions();
                    } else {
                        if (mixAnimation != null) {

                            mixAnimate  = Animate.make(mixAnimation);
                            mixSprite.setVisible(true);
                            CallFunc mixFunc = CallFunc.make(this, "mixEnd");
                            Sequence seq = Sequence.make(mixAnimate, mixFunc);
                            mixSprite.runAction(seq);
                        }
                    }

                }
                break;
        }

    }

    /**
     * Bound to the choose-flavor hint button through a TargetSelector. It slides the grid up,
     * disables the hint and the switch until onItemClick enables them, hides the next button, and
     * hides the banner while the grid covers the screen.
     */
    public void btnClick() {
        hintSprite.setEnabled(false);
        switchSprite.setEnabled(false);
        flavorGrid.runAction(moveBegin);
        mOperateParent.getBtn_next().setVisible(false);
        if (InAppBilling.isShowADs()) {
            MoPubViewManager.getInstance().hideAd();
        }

    }

    /**
     * Called by the CallFunc at the end of the fill sequence. Setting isCupfull makes the next
     * switch press mix instead of fill.
     */
    public void cupFull() {
        isCupfull = true;
        if (InAppBilling.isShowADs()) {
            MoPubViewManager.getInstance().hideAd();
        }

        fallSprite.setVisible(false);
        // The soda animation and sound are stopped even if the switch is still held, because the
        // fill has ended.
        fallSprite.stopAllActions();
        if (addSound.isPlaying()) {
            addSound.stop();
        }
        // The flavor grid slides up automatically as soon as the cup is full.
        flavorGrid.runAction(moveBegin);
        //提示点击
        TargetSelector buttonclick = new TargetSelector(this, "btnClick", null);
        hintSprite = Button.make(Sprite.make(Texture2D.make("images/ui/" + "ui02_btn_choose flavor.png")), null, null, null, buttonclick);
        hintSprite.setPosition(240, 650);
        addChild(hintSprite, 1);
        hintSprite.setEnabled(false);
        // The new hint and the switch both stay disabled until a free flavor is chosen in
        // onItemClick.
        switchSprite.setEnabled(false);
    }


    /**
     * Called by the CallFunc at the end of the mix sequence. It ends the step and hands the mapped
     * flavorIndex to Step2.
     */
    public void mixEnd() {
        if (addSound.isPlaying()) {
            addSound.stop();
        }

        switchSprite.setTexture(mTextureManagerUtil.createTexture(imagePath + "switch_off.png", cacheList));
        switchSprite.setEnabled(false);
        fallSprite.setVisible(false);
        fallSprite.stopAllActions();
        // The third mix frame for the chosen color stays on screen as the final state of the mix.
        mixSprite.setTexture(mTextureManagerUtil.createTexture(imagePath + "color" + flavorIndex + "_mix2.png", cacheList));

        if(mixAnimate!=null){
            mixAnimate = null;
        }

        // Clearing isAddPause and setting isMixEnd makes a later shop visit show the next button
        // and keep the switch disabled.
        isAddPause = false;
        isMixEnd = true;
        OperateEnd(new Step2(mOperateParent, flavorIndex));
    }

    @Override
    public void resume(boolean isFirstTime) {
        // The banner is shown first. If the grid is raised, it is hidden again: the grid sits at y
        // 0 when lowered and at y 800 after moveBegin, so a y above 10 means the grid covers the
        // screen.
        MoPubViewManager.getInstance().showAd();

        if (flavorGrid.getPositionY() > 10 ) {
            if (InAppBilling.isShowADs()) {
                MoPubViewManager.getInstance().hideAd();
            }
        }

        if (BaseApplication.DEBUG_INFO) {
            Log.d("tag", "resume后表格的高度是" + flavorGrid.getPositionY());
        }

        if (adapter != null) {
            // The adapter is refreshed on every resume so that flavors bought in the shop show as
            // unlocked when the player returns.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
        switch (tag) {
            case switchTag:
                // Releasing the switch pauses the sound, stops the soda animation and resets the
                // switch image. The fill or the mix is paused, not stopped, so the next press
                // continues it.
                addSound.pause();
                fallSprite.setVisible(false);
                fallSprite.stopAllActions();
                sprite.setTexture(mTextureManagerUtil.createTexture(imagePath + "switch_off.png", cacheList));
                if (!isCupfull) {
                    pro.pauseAllActions();
                } else {
                    isAddPause = true;
                    // isAddPause tells the next press to resume the paused mix instead of starting
                    // a new one.
                    mixSprite.pauseAllActions(true);
                }
                break;
        }
    }

    @Override
    public void onItemClick(int position, Button convertView) {
        // Positions the billing category reports as free select a flavor. Any other position opens
        // the shop.
        if (InAppBilling.getCategory("flavors").isFree(position)) {
            isMixEnd = false;
            // Choosing a flavor drops the pause flag, so the next press starts a new mix with the
            // new colors instead of resuming the old one.
            if (isAddPause) {
                isAddPause = false;
            }

            // Setting the position to (5, 0) drops the top-anchored grid back below the screen,
            // which closes the grid.
            flavorGrid.setPosition(5, 0);
            if (BaseApplication.DEBUG_INFO) {
                Log.d("tag", "表格位置的高度是" + flavorGrid.getPositionY());
            }

            flavorIndex = position;
            if (BaseApplication.DEBUG_INFO) {
                Log.d("tag", "口味选择是" + (flavorIndex));
            }
            // Some grid positions reuse another flavor's color art, while unlisted positions keep
            // their own index. Example: positions 15 and 19 both load color17 images, position 2
            // loads color0, and position 7 loads color7. The mapped value is also what Step2
            // receives.
            switch (flavorIndex) {
                case 2:
                    flavorIndex = 0;
                    break;
                case 12:
                    flavorIndex = 11;
                    break;
                case 15:
                    flavorIndex = 17;
                    break;
                case 16:
                    flavorIndex = 3;
                    break;
                case 18:
                    flavorIndex = 5;
                    break;
                case 19:
                    flavorIndex = 17;
                    break;
            }
            fallAnimation = new Animation(0, 0.1f,
                    mTextureManagerUtil.createTexture(imagePath + "color" + flavorIndex + "_fall0.png", cacheList),
                    mTextureManagerUtil.createTexture(imagePath + "color" + flavorIndex + "_fall1.png", cacheList),
                    mTextureManagerUtil.createTexture(imagePath + "color" + flavorIndex + "_fall2.png", cacheList),
                    mTextureManagerUtil.createTexture(imagePath + "color" + flavorIndex + "_fall3.png", cacheList),
                    mTextureManagerUtil.createTexture(imagePath + "color" + flavorIndex + "_fall4.png", cacheList),
                    mTextureManagerUtil.createTexture(imagePath + "color" + flavorIndex + "_fall5.png", cacheList),
                    mTextureManagerUtil.createTexture(imagePath + "color" + flavorIndex + "_fall6.png", cacheList));

            // The mix sprite gets the first mix frame but stays hidden until the switch is
            // pressed.
            Texture2D tex = mTextureManagerUtil.createTexture(imagePath + "color" + flavorIndex + "_mix0.png", cacheList);
            mixSprite.setTexture(tex);
            mixSprite.setVisible(false);
            mixAnimation = new Animation(1, 1.0f,
                    mTextureManagerUtil.createTexture(imagePath + "color" + flavorIndex + "_mix0.png", cacheList),
                    mTextureManagerUtil.createTexture(imagePath + "color" + flavorIndex + "_mix1.png", cacheList),
                    mTextureManagerUtil.createTexture(imagePath + "color" + flavorIndex + "_mix2.png", cacheList));

            hintSprite.setEnabled(true);
            switchSprite.setEnabled(true);
        } else {
            // For a locked flavor, the switch is re-enabled only if a flavor was already chosen
            // and its mix has not finished. The grid is lowered, and the next button reappears if
            // the step was already done.
            hintSprite.setEnabled(true);
            if (flavorIndex != -1) {
                if (!isMixEnd) {
                    switchSprite.setEnabled(true);
                }
            }

            flavorGrid.setPosition(5, 0);
            if (isMixEnd) {//如果下过来一步、、我就显示下一步的按钮
                mOperateParent.getBtn_next().setVisible(true);
            }
            // The mix is stopped before the shop opens. isToShop makes the next switch press start
            // the mix over, because stopped actions cannot be resumed.
            isToShop = true;
            mixSprite.stopAllActions();
            ShopScene shopScene = new ShopScene(new ShopLayer());
            BaseActivity.changeScene(shopScene);
        }

    }
}

/*
 * Shows the saved favorite pictures as swipeable pages, one framed page for each texture in the
 * inherited texs list, with a delete button and a back button. The page callbacks keep
 * currentPicIndex and picIndex equal to the page in view. Dragging hides the delete button and
 * scales the page; settling on or clicking a page shows the button again while pictures remain.
 * deleteClick opens the inherited delete dialog, and deletePicture removes the page at picIndex
 * once the base deletion succeeds. Background textures go into cache, which destory recycles.
 */
package com.zalranex.android_make_sodakf.layer;

import com.zalranex.android_make_sodakf.R;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseFavoriteLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public class FavoriteLayer extends BaseFavoriteLayer implements PageControl.IPageControlCallback {

	private ArrayList<Texture2D> cacheList;

	/**
	 * Holds the background texture so that destory can recycle it.
	 */
	private ArrayList<Texture2D> cache = new ArrayList<Texture2D>();

	/**
	 * Index of the page in view; deletePicture removes the page at this index.
	 */
	private int picIndex = -1;

	private Button deleteBtn;
	private PageControl pageControl;

	private Sound delete = mAudio.newSound("sounds/delete.mp3");

	public FavoriteLayer() {
		super();
		MKSprite bg = null;
		// Picks a background image for each supported base width: 960, 800 or 480.
		if (BaseApplication.BASE_WIDTH == 960) {
			bg = new MKSprite(mTextureManagerUtil.createTexture(
					"images/fmUI/ui04_pink_myfav_bg_big.jpg", cache));
		} else if (BaseApplication.BASE_WIDTH == 800) {
			bg = new MKSprite(mTextureManagerUtil.createTexture(
					"images/fmUI/fav0.jpg", cache));
		} else if (BaseApplication.BASE_WIDTH == 480) {
			bg = new MKSprite(mTextureManagerUtil.createTexture(
					"images/fmUI/fav1.jpg", cache));
		}
		bg.setAnchor(0, 0);
		bg.setPosition(0, 0);
		addChild(bg, 0);

		deleteBtn = Button.make(
				Sprite.make(mTextureManagerUtil.createTexture(
						"images/fmUI/ui02_btn_delete.png", cacheList)), null,
				null, null, this, "deleteClick");
		// Anchored at its top-right corner, so the positions below place that corner.
		deleteBtn.setAnchor(1, 1);

		pageControl = PageControl.make();
		pageControl.setCallback(this);

		// Layout depends on base height. For example, at height 480 the page control sits at (400,
		// 220) with size 800x284, and the delete button at (650, 330).
		if (BaseApplication.BASE_HEIGHT == 800) {
			pageControl.setPosition(240, 400);
			pageControl.setContentSize(480, 446);
			deleteBtn.setPosition(430, 485);
		} else if (BaseApplication.BASE_HEIGHT == 480) {
			pageControl.setPosition(400, 220);
			pageControl.setContentSize(800, 284);
			deleteBtn.setPosition(650, 330);
		} else if (BaseApplication.BASE_HEIGHT == 640) {
			pageControl.setPosition(400, 300);
			pageControl.setContentSize(1136, 300);
			deleteBtn.setPosition(800, 310);
		}

		pageControl.setPageSpacing(DP(80));
		pageControl.setRelativeAnchorPoint(true);

		// The delete button is a child of the page control at z-order 4, above the pages.
		pageControl.addChild(deleteBtn, 4);
		pageControl.setInitialPage(0);

		for (int i = 0; i < texs.size(); i++) {
			Sprite bgSprite;
			// Widths 800 and 960 share the larger frame image, and any other width uses the
			// smaller one.
			if (BaseApplication.BASE_WIDTH == 800) {
				bgSprite = Sprite.make(mTextureManagerUtil.createTexture(
						"images/fmUI/photo_frame0.png", cacheList));
			} else if (BaseApplication.BASE_WIDTH == 960) {
				bgSprite = Sprite.make(mTextureManagerUtil.createTexture(
						"images/fmUI/photo_frame0.png", cacheList));
			} else {
				bgSprite = Sprite.make(mTextureManagerUtil.createTexture(
						"images/fmUI/photo_frame1.png", cacheList));
			}
			Sprite sp = (Sprite) Sprite.make(texs.get(i)).autoRelease();
			// Centers the picture inside its frame at half the frame's width and height.
			sp.setPosition(bgSprite.getWidth() / 2, bgSprite.getHeight() / 2);
			bgSprite.addChild(sp, 1);
			pageControl.addPage(bgSprite);
		}
		addChild(pageControl, 2);
		// Starts on the first page, matching setInitialPage(0).
		currentPicIndex = 0;
		picIndex = 0;
		deleteBtn.setVisible(false);
		// The delete button shows only when there is at least one saved favorite file name.
		if (mFavoirteFileNames != null
				&& mFavoirteFileNames.size() > 0)
			deleteBtn.setVisible(true);

		Button backSprite = Button.make(
				Sprite.make(mTextureManagerUtil.createTexture(
						"images/fmUI/ui02_btn_back.png", cacheList)), null,
				null, null, this, "backClick");
		backSprite.setAnchor(0, 1);
		// Anchored at its top-left corner, 20 units in from the top-left of the screen.
		backSprite.setPosition(20, BaseApplication.BASE_HEIGHT - 20);
		addChild(backSprite, 3);
	}

	public void backClick() {
		BaseActivity.popScene();
	}

	@Override
	public void initNecessaryInfo() {
		// Fills the fields the base layer reads: three empty button paths, zeroed points, and six
		// strings in this order: email subject, email content, delete title, delete message, save
		// succeeded, save failed.
		btnPaths = new String[3];

		pointX = new float[] { 0, 0, 0, 0 };
		pointY = new float[] { 0, 0, 0, 0 };

		texts = new String[] {
				context.getString(R.string.email_subject),
				context.getString(R.string.email_content),
				context.getString(R.string.menu_item_delete),
				context.getString(R.string.delete_fav_content),
				context.getString(R.string.save_ok),
				context.getString(R.string.save_failed)

		};

		editPath = null;
		editPoint = new float[] { 0, 0 };
		labelCancel = Label.make(" ");
		labelOk = Label.make(" ");
	}

	@Override
	public void resume(boolean isFirstTime) {
		super.resume(isFirstTime);
	}

	@Override
	protected void destory() {
		super.destory();
		// Recycles the background texture after the base teardown.
		mTextureManagerUtil.recycle(cache, true);
	}

	@Override
	public void onPageChanged(int pageControlPointer, int index) {
		currentPicIndex = index;
		picIndex = index;
		if (texs.size() > 0) {
			deleteBtn.setVisible(true);
		}
	}

	@Override
	public void onPageClicked(int pageControlPointer, int index) {
		currentPicIndex = index;
		picIndex = index;
		if (texs.size() > 0) {
			deleteBtn.setVisible(true);
		}
	}

	@Override
	public void onPagePositionChanged(int pageControlPointer, int pagePointer,
			float offset) {
		// Hides the delete button while a page is being dragged; the page callbacks show it again.
		if (deleteBtn.isVisible()) {
			deleteBtn.setVisible(false);
		}
		// Scale falls from 1.2 to 1.0 as the offset grows to 100. For example, offset -50 gives
		// rate 0.5 and scale 1 + 0.2 * 0.5 = 1.1, and any offset of 100 or more gives 1.0.
		offset = Math.abs(offset);
		float rate = offset / 100;
		Node page = Node.from(pagePointer);
		page.setScale(1 + 0.2f * (1 - Math.min(1, rate)));
	}

	public void deleteClick() {
		if (texs.size() > 0)
			showDeleteDialog();
		else
			deleteBtn.setVisible(false);
	}

	@Override
	public boolean deletePicture() {
		// The sound and the page removal happen only when the base deletion reports success. The
		// method then goes to the same index over 0.2 seconds, where the next picture now sits.
		if (super.deletePicture()) {
			BaseActivity.playSound(delete, BaseActivity.soundVoice);
			pageControl.removePageAt(picIndex);
			pageControl.gotoPage(picIndex, 0.2f);
		}

		// Hides the button once no pictures are left, and reports true whatever the outcome.
		if (texs.size() <= 0) {
			deleteBtn.setVisible(false);
		}
		return true;
	}
}

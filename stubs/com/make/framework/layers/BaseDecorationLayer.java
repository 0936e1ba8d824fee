// Replacement for the maker's game framework (no part of the product): the decoration screen, with
// its list of categories, the grid of the chosen category's items, and the next and reset
// buttons.
package com.make.framework.layers;

import android.graphics.Bitmap;

import com.make.framework.Ad.AdSpritePositionManager;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.Category;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.sprtite.extend.EatSpriteInfo;
import com.make.framework.widget.MKBaseAdapter;
import com.make.framework.widget.MKGridView;
import com.make.framework.widget.MKShopAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public abstract class BaseDecorationLayer extends BaseLayer {
	private static final int TAG_LOCK = 1;

	/** The edible pieces; the eat screen takes them from here. */
	protected Sprite eatSpriteContainer;
	protected String nextPath, resetPath;
	protected float lvX, lvY, nextX, nextY, resetX, resetY;
	protected Layer bottomLayer;
	protected Button btnNext, btnReset;
	protected Sprite listviewBg, gridviewBg;
	protected MKGridView mGridView;
	protected ArrayList<EatSpriteInfo> mEatSpriteInfos = new ArrayList<>();
	private final MKShopAdapter listAdapter;
	/** The open category, -1 when none is. */
	private int chosen = -1;

	public BaseDecorationLayer() {
		initNecessaryInfo();
		eatSpriteContainer.setAnchor(0, 0);
		eatSpriteContainer.setPosition(0, 0);
		addChild(eatSpriteContainer, 7);

		bottomLayer = Layer.make();
		addChild(bottomLayer, 4);
		btnNext = makeButton(nextPath, this, "next");
		btnNext.setPosition(nextX, nextY);
		bottomLayer.addChild(btnNext);
		btnReset = makeButton(resetPath, this, "btn_reset");
		btnReset.setPosition(resetX, resetY);
		bottomLayer.addChild(btnReset);
		AdSpritePositionManager.getInstance().addAdSprite(bottomLayer);

		listviewBg = Sprite.make(mTextureManagerUtil.createTexture("images/framework/listview_bg.png", null));
		listviewBg.setPosition(240, lvY);
		addChild(listviewBg, 9);
		MKGridView list = new MKGridView(null);
		list.setAnchor(0, 1);
		list.setRelativeAnchorPoint(true);
		list.setPosition(lvX, lvY);
		list.setColumn(BaseApplication.currentCategory.length);
		list.setSize(BaseApplication.BASE_WIDTH, 90);
		listAdapter = new MKShopAdapter(BaseApplication.listItems, BaseApplication.lvChooseItem) {
			@Override
			protected boolean showsSecond(int position) {
				return position == chosen;
			}
		};
		list.setAdapter(listAdapter);
		list.setOnVewItemClick((position, view) -> onCategoryClick(position));
		addChild(list, 10);

		gridviewBg = Sprite.make(mTextureManagerUtil.createTexture("images/framework/gridview_bg.png", null));
		gridviewBg.setPosition(240, 540);
		gridviewBg.setVisible(false);
		addChild(gridviewBg, 10);
		mGridView = new MKGridView(null);
		mGridView.setAnchor(0, 1);
		mGridView.setRelativeAnchorPoint(true);
		mGridView.setPosition(0, 690);
		mGridView.setSize(BaseApplication.BASE_WIDTH, 300);
		mGridView.setColumn(4);
		mGridView.setH_space(30);
		mGridView.setVisible(false);
		mGridView.setOnVewItemClick((position, view) -> onItemClick(position));
		addChild(mGridView, 11);
	}

	/** Opens the category's items, or closes them when it is the open one. */
	private void onCategoryClick(int position) {
		chosen = chosen == position ? -1 : position;
		if (chosen >= 0) {
			String name = BaseApplication.currentCategory[chosen];
			mGridView.setAdapter(new IconAdapter(BaseApplication.type_icons.get(name), InAppBilling.getCategory(name)));
		}
		mGridView.setVisible(chosen >= 0);
		gridviewBg.setVisible(chosen >= 0);
		listAdapter.notifyDataSetChanged();
		clickListView(position);
	}

	private void onItemClick(int position) {
		String name = BaseApplication.currentCategory[chosen];
		if (InAppBilling.getCategory(name).isFree(position)) {
			chosen = -1;
			mGridView.setVisible(false);
			listAdapter.notifyDataSetChanged();
			onGridViweItemClick(position, name);
		} else {
			gotoShop();
		}
	}

	/** A category's item icons, with a lock on those that are not free. */
	private class IconAdapter extends MKBaseAdapter {
		private final ArrayList<Texture2D> icons;
		private final Category category;

		IconAdapter(ArrayList<Texture2D> icons, Category category) {
			this.icons = icons;
			this.category = category;
		}

		@Override
		public int getCount() {
			return icons.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Button getView(int position, Button convertView, Node parent) {
			if (convertView == null) {
				convertView = Button.make(Sprite.make(icons.get(position)), null, null, null,
						new TargetSelector(mMKScrollView, "onItemClick(int)", new Object[] { position }));
				Sprite lock = Sprite.make(mTextureManagerUtil.createTexture("images/framework/lock.png", null));
				lock.setAnchor(0, 0);
				convertView.addChild(lock, TAG_LOCK);
				lock.setTag(TAG_LOCK);
			}
			convertView.getChild(TAG_LOCK).setVisible(!category.isFree(position));
			return convertView;
		}
	}

	public abstract void initNecessaryInfo();

	public abstract void clickListView(int position);

	public abstract void next();

	public abstract void screenShotToNext(Bitmap bitmap);

	public abstract void btn_reset();

	public abstract void gotoShop();

	public abstract void reset();

	public abstract void onGridViweItemClick(int position, String categoriesName);

	protected void saveEatSprite(EatSpriteInfo info) {
		mEatSpriteInfos.add(info);
	}

	/** Type 2, the reset dialog: yes resets. */
	@Override
	public void onDialogYes(int type) {
		if (type == 2) {
			reset();
		} else {
			super.onDialogYes(type);
		}
	}
}

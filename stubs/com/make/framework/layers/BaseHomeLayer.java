// Replacement for the maker's game framework (no part of the product): the home screen, with its
// background, start, favorites, settings and restore buttons, and the loading of the decoration
// icons.
package com.make.framework.layers;

import android.app.Activity;

import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.util.AsyncTaskFactory;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public abstract class BaseHomeLayer extends BaseLayer {
	protected String[] mCategoriesNames = BaseApplication.currentCategory;
	/** How many icon tasks end before completeLoad runs. */
	protected int endCount;
	private int ended;
	/** The buttons; hidden while the page is loading. */
	protected Layer uiLayer;

	public BaseHomeLayer() {
		Sprite bg = Sprite.make(mTextureManagerUtil.createTexture(BaseApplication.bgPath, null));
		bg.setAnchor(0, 0);
		addChild(bg, -1);
		uiLayer = Layer.make();
		uiLayer.setVisible(!BaseApplication.isLoadingPage);
		addChild(uiLayer, 10);
		addButton(BaseApplication.tapPath, 240, 260, "onStartClicked");
		addButton("images/framework/home_favorite.png", 90, 100, "onFavoriteClicked");
		addButton("images/framework/home_setting.png", 240, 100, "onSettingClicked");
		addButton("images/framework/home_restore.png", 390, 100, "onRestoreClicked");
		makeHomeLayer();
	}

	private void addButton(String path, float x, float y, String selector) {
		Button button = makeButton(path, this, selector);
		button.setPosition(x, y);
		uiLayer.addChild(button);
	}

	public abstract void makeHomeLayer();

	public abstract void onStartClicked();

	public abstract void onFavoriteClicked();

	public abstract void onSettingClicked();

	/** Runs on the UI thread once endCount icon tasks have ended. */
	public abstract void completeLoad();

	public void onRestoreClicked() {
		((BaseActivity) context).doRestore();
	}

	/** Loads a category's item icons into BaseApplication.type_icons. */
	public class GetIconTexThread implements Runnable, AsyncTaskFactory.OnTaskEndListener {
		private final String name;

		public GetIconTexThread(int index, String name) {
			this.name = name;
		}

		@Override
		public void run() {
			ArrayList<Texture2D> icons = new ArrayList<>();
			int count = InAppBilling.getCategory(name).getCount();
			for (int i = 0; i < count; i++) {
				icons.add(Texture2D.make(BaseApplication.IMAGE_PATH + name + "/" + name + i + ".png"));
			}
			synchronized (BaseApplication.type_icons) {
				BaseApplication.type_icons.put(name, icons);
			}
		}

		@Override
		public void onTaskEnd() {
			if (++ended == endCount) {
				((Activity) context).runOnUiThread(BaseHomeLayer.this::completeLoad);
			}
		}
	}
}

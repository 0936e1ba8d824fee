// Replacement for the maker's game framework (no part of the product): the application's shared
// settings, which the app sets in its onCreate.
package com.make.framework.app.base;

import android.app.Application;
import android.util.Log;

import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseApplication extends Application {
	public static int VERSION, PLATFORM, AD_HEIGHT;
	public static int BASE_WIDTH = 480, BASE_HEIGHT = 800;
	public static boolean DEBUG_INFO, isLoadingPage;
	public static String appPackageName, BG, bgPath, tapPath;
	/** The decoration categories, their list images and their chosen images, index by index. */
	public static String[] currentCategory, listItems, lvChooseItem;
	/** The folder of the decoration items: IMAGE_PATH + name + "/" + name + i + ".png". */
	public static final String IMAGE_PATH = "images/ingredients/";
	/** Each category's item icons, loaded by the home screen. */
	public static HashMap<String, ArrayList<Texture2D>> type_icons;

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("BaseApplication", "version " + VERSION);
	}
}

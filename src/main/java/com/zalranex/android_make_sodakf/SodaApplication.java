/*
 * Sets the shared BaseApplication statics at startup: version, platform code, dialog skin,
 * background music, loading images and the category button images. It also holds the ad metadata
 * key prefixes, asset paths, sound file paths, and the isShowedAds flag. MainActivity and
 * MoPubViewFull both read and write that flag. isTablet picks phone or tablet ad units for both ad
 * classes.
 */
package com.zalranex.android_make_sodakf;

import android.content.Context;
import android.content.res.Configuration;

import com.make.framework.app.base.BaseApplication;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.types.WYColor3B;

public class SodaApplication extends BaseApplication {

	@Override
	public void onCreate() {
		// VERSION is set before super.onCreate, so the base setup sees 9. PLATFORM is assigned
		// only afterwards, so it is not yet 32 while super.onCreate runs.
		BaseApplication.VERSION = 9;
		super.onCreate();
		// MainActivity appends this code to the banner and full-screen metadata keys and returns
		// it as its platform code.
		BaseApplication.PLATFORM = 32;
		BaseApplication.appPackageName = getPackageName();
		MKDialogFactory.getInstance().setBgPath("images/homeUI/popup.png");
		MKDialogFactory.getInstance().setBtnPath("images/homeUI/btn_yes.png");
		MKDialogFactory.getInstance().setBntCanclePath("images/homeUI/btn_no.png");
		MKDialogFactory.getInstance().setOkPath("images/homeUI/btn_ok.png");
		MKDialogFactory.getInstance().setDialog_text_color(new WYColor3B(255, 255, 255));
		MKDialogFactory.getInstance().setDialog_text_width(340);
		MKDialogFactory.getInstance().setDialog_text_style("images/homeUI/10915.ttf");
		MKDialogFactory.getInstance().setDialog_text_size(33);
		MKDialogFactory.getInstance().setLabelContenSize(300, 200);

		BaseApplication.BG = Sounds.BG_MUSIC;
		BaseApplication.bgPath = "images/homeUI/ui02_background play 480.png";
		BaseApplication.tapPath = "images/homeUI/ui02_ttd.png";
		BaseApplication.isLoadingPage = true;
		// The three arrays are index-aligned. Index 0, "candy", pairs with ui02_btn_candy.png here
		// and with ui02_btn_candy_h.png in lvChooseItem. All three hold six entries and must keep
		// equal lengths.
		BaseApplication.currentCategory = new String[] { "candy", "cups", "extras", "fruit", "labels", "straws" };
		BaseApplication.listItems = new String[] { "images/ui/ui02_btn_candy.png",
				"images/ui/ui02_btn_cup.png", "images/ui/ui02_btn_extra.png",
				"images/ui/ui02_btn_fruit.png", "images/ui/ui02_labels.png",
				"images/ui/ui02_btn_straw.png" };

		BaseApplication.lvChooseItem = new String[] { "images/ui/ui02_btn_candy_h.png",
				"images/ui/ui02_btn_cup_h.png", "images/ui/ui02_btn_extra_h.png",
				"images/ui/ui02_btn_fruit_h.png", "images/ui/ui02_labels_h.png",
				"images/ui/ui02_btn_straw_h.png" };
	}

	/**
	 * Interface fields are implicitly public static final. SOUNDS_PATH is a compile-time constant,
	 * so START is "sounds/start.mp3" even though the constant is declared further down.
	 */
	public interface Sounds {
		String START = SOUNDS_PATH + "start.mp3";
		String BG_MUSIC = SOUNDS_PATH + "bg_mlabs023.mp3";

		String BACK = SOUNDS_PATH + "pre.mp3";
		String ANIM = SOUNDS_PATH + "wordsanimation.mp3";
		String NEXT = SOUNDS_PATH + "next.mp3";
		String EAT = SOUNDS_PATH + "eat.mp3";
		String DRINK = SOUNDS_PATH + "drinking.mp3";

		String CRUSH = SOUNDS_PATH + "crushnuts.mp3";
		String ROTATE = SOUNDS_PATH + "roast.mp3";
		String SODA_BUBBLE = SOUNDS_PATH + "soda_bubble.mp3";
		String DELETE = SOUNDS_PATH + "delete.mp3";
		String MIX = SOUNDS_PATH + "mix.mp3";
		String BLENDER = SOUNDS_PATH + "blender.mp3";
		String SELECT = SOUNDS_PATH + "select.mp3";
		String MIX_BATTER = SOUNDS_PATH + "mix_batter.mp3";
		String RESET = SOUNDS_PATH + "reset.mp3";
		String ADD_POWDER = SOUNDS_PATH + "addpowder.mp3";
		String ROLL = SOUNDS_PATH + "roll_dough.mp3";
		String ADD_SALT = SOUNDS_PATH + "add_salt.mp3";
		String ADD_MILK = SOUNDS_PATH + "addmilk.mp3";
		String CUT = SOUNDS_PATH + "add_cut.mp3";
		/**
		 * 加苏打声音
		 */
		String ADD_SODA = SOUNDS_PATH + "add_soda.mp3";

		String TIME1 = SOUNDS_PATH + "time1.mp3";
		String TIME2 = SOUNDS_PATH + "time2.mp3";
	}

	/**
	 * MoPubViewFull sets this true when an interstitial loads, shows or is dismissed.
	 * MainActivity.onPause clears it, and MainActivity.showDelay skips ads while it is true.
	 */
	public static boolean isShowedAds = false;

	public static final String MOPUB_PHONE_BANNER = "MoPub_phone_banner_";
	public static final String MOPUB_TABLET_BANNER = "MoPub_tablet_banner_";
	public static final String MOPUB_PHONE_FULLSCREEN = "MoPub_phone_fullscreen_";
	public static final String MOPUB_TABLET_FULLSCREEN = "MoPub_tablet_fullscreen_";

	/**
	 * These two keys are read as they are, without the platform suffix the other ad keys get.
	 */
	public static final String MOPUB_PHONE_CROSSPROMO_FULLSCREEN = "MoPub_phone_crosspromo";
	public static final String MOPUB_TABLET_CROSSPROMO_FULLSCREEN = "MoPub_tablet_crosspromo";

	/**
	 * Large and xlarge screen sizes count as tablets, because the masked size values rise from
	 * small to xlarge.
	 */
	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static final String SOUNDS_PATH = "sounds/";
	public static final String IMAGE_INGREDIENTS_PATH = "images/ingredients/";

}

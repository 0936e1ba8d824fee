/*
 * Checks the home screen reached after app start. It covers the loaded category icons and the
 * settings that switch music and sound and keep them in shared preferences across a new activity.
 * It also covers restoring purchases with and without network, the favorites round trip that
 * requests the cross-promotion interstitial and hides the banner, and the more-games dialog. The
 * home buttons are read from uiLayer in drawing order.
 */
package com.zalranex.android_make_sodakf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;

import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.scene.FavoriteScene;
import com.make.framework.scene.HomeScene;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.zalranex.android_make_sodakf.layer.HomeLayer;
import com.zalranex.android_make_sodakf.layer.SettingLayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

import java.util.List;

public class HomeTest extends Play {
	/** start, favorites, settings, restore */
	private List<Button> homeButtons() {
		return find(get(layer(), "uiLayer"), Button.class);
	}

	@Test
	public void startShowsTheLoadedHomeScreen() {
		assertTrue(Director.getInstance().getRunningScene() instanceof HomeScene);
		assertTrue(layer() instanceof HomeLayer);
		// Startup loads six categories, each with six icons, keyed by the names in
		// currentCategory.
		assertEquals(6, BaseApplication.type_icons.size());
		for (String category : BaseApplication.currentCategory) {
			assertEquals(6, BaseApplication.type_icons.get(category).size());
		}
		assertTrue(((Node) get(layer(), "uiLayer")).isVisible());
		assertTrue(log().contains("news blast shown"));
		assertTrue(log().contains("session started"));
		assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
	}

	@Test
	public void settingsTurnMusicAndSoundOffAndAreKept() {
		HomeLayer home = (HomeLayer) layer();
		tap(homeButtons().get(2));
		SettingLayer settings = find(home, SettingLayer.class).get(0);
		// With the settings layer open, tapping the start button does not leave the home layer.
		tap(homeButtons().get(0));
		assertTrue(layer() == home);

		Button music = get(settings, "musicBtn"), sound = get(settings, "soundBtn");
		// Turning both off sets the static volumes to 0, shows the off texture and applies volume
		// 0.0 to the background music. It also stores musicVoice 0 in the voice preferences; the 1
		// read here is only the default when nothing is stored.
		tap(music);
		tap(sound);
		assertEquals(0, MainActivity.musicVoice, 0);
		assertEquals(0, MainActivity.soundVoice, 0);
		assertEquals("images/homeUI/ui02_setting_off.png", music.getTexture().toString());
		assertEquals("images/homeUI/ui02_setting_off.png", sound.getTexture().toString());
		assertTrue(log().contains("sounds/bg_mlabs023.mp3 volume 0.0"));
		assertEquals(0, activity.getSharedPreferences("voice", Context.MODE_PRIVATE).getFloat("musicVoice", 1), 0);

		tap(music);
		assertEquals(1, MainActivity.musicVoice, 0);
		assertEquals("images/homeUI/ui02_setting_on.png", music.getTexture().toString());

		// The first back closes the settings layer; only the second finishes the activity.
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(find(home, SettingLayer.class).isEmpty());
		assertFalse(activity.isFinishing());
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(activity.isFinishing());

		// A fresh activity reads the stored values back, music on and sound off, so the bubble
		// sound plays at 0.0. waitFor idles the looper until that message appears.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(1, MainActivity.musicVoice, 0);
		assertEquals(0, MainActivity.soundVoice, 0);
		waitFor(() -> log().contains("play sounds/soda_bubble.mp3 at 0.0"));
	}

	@Test
	public void settingsCloseButton() {
		tap(homeButtons().get(2));
		SettingLayer settings = find(layer(), SettingLayer.class).get(0);
		tap((Node) get(settings, "closeBtn"));
		assertTrue(find(layer(), SettingLayer.class).isEmpty());
		// The close button removes the layer and clears the static isShow flag.
		assertFalse(SettingLayer.isShow);
	}

	@Test
	public void restoreFindsNothingInTheUnpaidStore() {
		tap(homeButtons().get(3));
		assertTrue(log().contains("restore: the store holds no purchase"));
		// The store holds no purchase, so ads stay on and no dialog opens.
		assertTrue(InAppBilling.isShowADs());
		assertNull(dialog());
	}

	@Test
	public void restoreWithoutNetworkSaysSo() {
		// Clearing the active network makes restore skip the store and open a dialog with a single
		// button, which closes it.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		tap(homeButtons().get(3));
		assertFalse(log().contains("restore:"));
		assertTrue(texts(dialog()).contains(activity.getString(R.string.no_network)));
		List<Button> buttons = find(dialog(), Button.class);
		assertEquals(1, buttons.size());
		tap(buttons.get(0));
		assertNull(dialog());
	}

	@Test
	public void comingBackHomeAsksForTheCrossPromotion() {
		// The interstitial is not requested at start. It comes when the app returns home from
		// favorites, which also sets isShowedAds and hides the banner.
		assertFalse(log().contains("unit phone-crosspromo-unit"));
		tap(homeButtons().get(1));
		assertTrue(Director.getInstance().getRunningScene() instanceof FavoriteScene);
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(layer() instanceof HomeLayer);
		assertTrue(log().contains("interstitial request, unit phone-crosspromo-unit"));
		assertTrue(SodaApplication.isShowedAds);
		assertEquals(View.GONE, banner().getVisibility());
	}

	@Test
	public void moreGameRequestDismissesTheDialog() {
		Dialog d = MKDialogFactory.getInstance().createDialog(null, "more games");
		d.show(true);
		assertSame(d, dialog());
		((HomeLayer) layer()).moreGameRequset(d);
		assertNull(dialog());
	}
}

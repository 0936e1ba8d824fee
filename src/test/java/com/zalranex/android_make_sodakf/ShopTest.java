/*
 * Tests the game's in-app shop and its ads through helpers inherited from Play, checking pack
 * textures, category unlocks in InAppBilling, banner visibility and size,
 * BaseApplication.AD_HEIGHT and the lines written to the log. Three of the tests start the game
 * and open the shop through shop(). The billing stub answers every purchase unpaid, so a bought
 * pack is reported by calling onPurchased directly. The banner tests compare the default phone
 * configuration with an xlarge-hdpi one.
 */
package com.zalranex.android_make_sodakf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.widget.MKScrollView;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.zalranex.android_make_sodakf.ad.MoPubViewFull;
import com.zalranex.android_make_sodakf.ad.MoPubViewManager;
import com.zalranex.android_make_sodakf.layer.ShopLayer;
import com.zalranex.android_make_sodakf.step.Step1;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class ShopTest extends Play {
	/**
	 * The cast holds only while tapping flavor item 10 after fill() leaves a ShopLayer on top;
	 * otherwise it throws ClassCastException.
	 */
	private ShopLayer shop() {
		startGame();
		fill();
		tap(flavors().get(10));
		return (ShopLayer) layer();
	}

	/**
	 * Index 0 is expected to be the master pack and index 1 the fun pack, as the texture checks
	 * below show.
	 */
	private List<Button> packs(ShopLayer shop) {
		return find((MKScrollView) get(shop, "shopList"), Button.class);
	}

	@Test
	public void theStoreAnswersUnpaid() {
		ShopLayer shop = shop();
		assertEquals(View.GONE, banner().getVisibility());
		List<Button> packs = packs(shop);
		assertEquals(6, packs.size());
		assertEquals("images/ui/ui04_iap_fun_pack.png", packs.get(1).getTexture().toString());
		tap(packs.get(1));
		// The dialog shows DescribeInfo entry 1, which matches the fun pack's index 1.
		assertTrue(texts(dialog()).contains(activity.getResources().getStringArray(R.array.DescribeInfo)[1]));
		// The first answer ends in the unpaid purchase, so the button keeps its locked texture and
		// candy item 3 stays paid.
		answer(0);
		assertTrue(log().contains("purchase fun_pack: the store answered unpaid"));
		assertEquals("images/ui/ui04_iap_fun_pack.png", packs.get(1).getTexture().toString());
		// By Category.isFree, a false result here means candy has at most 3 free items and is not
		// unlocked.
		assertFalse(InAppBilling.getCategory("candy").isFree(3));
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(step() instanceof Step1);
	}

	@Test
	public void aBoughtPackUnlocksItsCategories() {
		ShopLayer shop = shop();
		// The _u texture appears without any further tap, so the update comes from this call
		// alone.
		InAppBilling.getInstance().onPurchased("fun_pack");
		assertEquals("images/ui/ui04_iap_fun_pack_u.png", packs(shop).get(1).getTexture().toString());
		assertEquals("images/ui/ui04_iap_master_pack.png", packs(shop).get(0).getTexture().toString());
		// Candy's free count is at most 3, so item 5 is free only because fun_pack unlocked the
		// category.
		assertTrue(InAppBilling.getCategory("candy").isFree(5));
		assertTrue(InAppBilling.getCategory("fruit").isFree(5));
		assertFalse(InAppBilling.getCategory("cups").isFree(5));
		assertFalse(InAppBilling.getCategory("flavors").isFree(10));
		// Ads still show because fun_pack does not unlock the "ads" category.
		assertTrue(InAppBilling.isShowADs());
	}

	@Test
	public void removingTheAdsHidesTheBanner() {
		ShopLayer shop = shop();
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(80, BaseApplication.AD_HEIGHT);
		Layer moved = Layer.make();
		MoPubViewManager.getInstance().addNeedChangePositionSprite(moved);
		// The layer registered at y 0 is lifted by the 80 of AD_HEIGHT, so it sits at 0 + 80 = 80.
		assertEquals(80, moved.getPositionY(), 0);
		tap((Button) get(step(), "hintSprite"));
		run(0.6);
		tap(flavors().get(10));
		shop = (ShopLayer) layer();
		InAppBilling.getInstance().onPurchased("remove_ad");
		tap(packs(shop).get(5));
		answer(0);
		assertFalse(InAppBilling.isShowADs());
		assertEquals(0, BaseApplication.AD_HEIGHT);
		// Once AD_HEIGHT is 0, the same layer drops back to 0 + 0 = 0.
		assertEquals(0, moved.getPositionY(), 0);
		MoPubViewManager.getInstance().showAd();
		assertEquals(View.GONE, banner().getVisibility());
	}

	@Test
	public void phoneBanner() {
		// Robolectric's default configuration is 160 dpi, which gives the 60-pixel banner and an
		// AD_HEIGHT of 80.
		assertTrue(log().contains("DisplayMetrics  dpi = 160"));
		assertEquals(60, banner().getLayoutParams().height);
		ShadowLog.clear();
		MoPubViewManager.getInstance().showAd();
		assertEquals(View.VISIBLE, banner().getVisibility());
		assertTrue(log().contains("banner request, unit phone-banner-unit, extras {amazon_ad_size=300x50}"));
		assertEquals(80, BaseApplication.AD_HEIGHT);
		MoPubViewManager.getInstance().hideAd();
		assertEquals(View.GONE, banner().getVisibility());

		// With AD_HEIGHT at zero and the banner made again from null arguments, showAd no longer
		// brings back the 80.
		BaseApplication.AD_HEIGHT = 0;
		MoPubViewManager.getInstance().createad(activity, null, null);
		MoPubViewManager.getInstance().showAd();
		assertEquals(0, BaseApplication.AD_HEIGHT);
	}

	@Test
	@Config(qualifiers = "xlarge-hdpi")
	public void tabletBanner() {
		assertEquals(115, banner().getLayoutParams().height);
		MoPubViewManager.getInstance().showAd();
		assertTrue(log().contains("banner request, unit tablet-banner-unit, extras {amazon_ad_size=600x90}"));
		assertEquals(85, BaseApplication.AD_HEIGHT);
		startGame();
		assertTrue(log().contains("interstitial request, unit tablet-crosspromo-unit"));
	}

	@Test
	public void interstitialsAfterTheFirstResume() {
		assertTrue(MainActivity.isResume);
		startGame();
		assertTrue(SodaApplication.isShowedAds);
		controller.pause();
		assertFalse(SodaApplication.isShowedAds);
		ShadowLog.clear();
		controller.resume();
		// No interstitial is logged in the first second after resume, and one is both requested
		// and shown within the second.
		run(1);
		assertFalse(log().contains("interstitial"));
		run(1);
		assertTrue(log().contains("interstitial request, unit phone-fullscreen-unit"));
		assertTrue(log().contains("interstitial shown, unit phone-fullscreen-unit"));
		assertTrue(SodaApplication.isShowedAds);
		ShadowLog.clear();
		activity.showDelay();
		assertFalse(log().contains("interstitial"));

		// With the flag cleared and the fullscreen ad made from nulls, showad(0) shows nothing and
		// opens no dialog.
		SodaApplication.isShowedAds = false;
		MoPubViewFull.getInstance().createMopubFull(activity, null, null, null, null);
		MoPubViewFull.getInstance().showad(0);
		assertFalse(SodaApplication.isShowedAds);
		assertFalse(log().contains("interstitial shown"));
		assertNull(dialog());
	}
}

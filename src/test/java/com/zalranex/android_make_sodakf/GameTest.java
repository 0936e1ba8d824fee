/*
 * Plays the soda-making steps that the home start button opens on the game screen. Step1 fills the
 * cup while the switch is held, offers a flavor grid whose locked flavors lead to the shop, and
 * mixes the chosen flavor on further holds. Step2 fades the colour in while the straw is stirred
 * and then hands over to decoration. The tests advance the main looper's clock with run() and read
 * the current step and its fields by name. They check textures, progress, sounds and which layer
 * and scene are running.
 */
package com.zalranex.android_make_sodakf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.Music;
import com.make.framework.scene.GameScene;
import com.make.framework.scene.ShopScene;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.widget.MKGridView;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Sprite;
import com.zalranex.android_make_sodakf.layer.DecorationLayer;
import com.zalranex.android_make_sodakf.layer.HomeLayer;
import com.zalranex.android_make_sodakf.layer.OperateLayr;
import com.zalranex.android_make_sodakf.layer.ShopLayer;
import com.zalranex.android_make_sodakf.step.Step1;
import com.zalranex.android_make_sodakf.step.Step2;

import org.junit.Test;

import java.util.List;

public class GameTest extends Play {
	@Test
	public void startShowsTheGameScreenWithStep1() {
		// Starting requests an interstitial and plays the start sound. The operate layer hides its
		// next button until the soda is mixed.
		startGame();
		assertTrue(log().contains("interstitial request, unit phone-crosspromo-unit"));
		assertTrue(log().contains("play sounds/start.mp3 at 1.0"));
		assertTrue(Director.getInstance().getRunningScene() instanceof GameScene);
		OperateLayr operate = (OperateLayr) layer();
		assertTrue(step() instanceof Step1);
		assertFalse(operate.getBtn_next().isVisible());
		assertEquals(View.VISIBLE, banner().getVisibility());

		// Back asks the restart question; button 1 keeps the same operate layer, and button 0 goes
		// home.
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(texts(dialog()).contains(activity.getString(R.string.restart_message)));
		answer(1);
		assertNull(dialog());
		assertSame(operate, layer());
		key(KeyEvent.KEYCODE_BACK);
		answer(0);
		assertTrue(layer() instanceof HomeLayer);
	}

	@Test
	public void holdingTheSwitchFillsTheCupAndLettingGoPausesIt() {
		startGame();
		ProgressTimer pro = get(step(), "pro");
		Music addSound = get(step(), "addSound");
		// Holding the switch shows the falling stream and plays addSound. After 1.5 s the fill is
		// about 50 percent, give or take 5, and releasing pauses both, so two more seconds add
		// nothing.
		press(switchSprite());
		assertEquals("images/step1/switch_on.png", switchSprite().getTexture().toString());
		assertTrue(addSound.isPlaying());
		assertTrue(((Node) get(step(), "fallSprite")).isVisible());
		run(1.5);
		release(switchSprite());
		float part = pro.getPercentage();
		assertEquals(50, part, 5);
		assertTrue(addSound.isPause());
		assertFalse(((Node) get(step(), "fallSprite")).isVisible());
		run(2);
		assertEquals(part, pro.getPercentage(), 0);

		// Another 1.8 s, 3.3 s in all, fills the cup to 100 and sets isCupfull. It also stops
		// addSound while the switch is still held.
		press(switchSprite());
		assertTrue(addSound.isPlaying());
		run(1.8);
		assertEquals(100, pro.getPercentage(), 0);
		assertTrue((boolean) get(step(), "isCupfull"));
		assertFalse(addSound.isPlaying());
		release(switchSprite());
		// After 0.6 s the flavor grid stands at y 800. The choose-flavor hint and the switch are
		// both disabled.
		run(0.6);
		MKGridView grid = get(step(), "flavorGrid");
		assertEquals(800, grid.getPositionY(), 0);
		Button hint = get(step(), "hintSprite");
		assertEquals("images/ui/ui02_btn_choose flavor.png", hint.getTexture().toString());
		assertFalse(hint.isEnabled());
		assertFalse(switchSprite().isEnabled());

		// Picking a flavor brings the grid to y 0. Tapping the hint moves it back to y 800 within
		// 0.6 s, and the switch stays disabled.
		tap(flavors().get(0));
		assertEquals(0, grid.getPositionY(), 0);
		tap(hint);
		run(0.6);
		assertEquals(800, grid.getPositionY(), 0);
		assertFalse(switchSprite().isEnabled());
	}

	@Test
	public void pausingTheAppPausesTheStepMusicAndClock() {
		startGame();
		ProgressTimer pro = get(step(), "pro");
		press(switchSprite());
		run(1);
		// Pausing the activity pauses addSound and the background music and stops the fill, so two
		// seconds of clock change nothing. After resume the fill grows again.
		controller.pause();
		assertTrue(((Music) get(step(), "addSound")).isPause());
		assertTrue(MainActivity.bgMusic.isPause());
		float part = pro.getPercentage();
		run(2);
		assertEquals(part, pro.getPercentage(), 0);
		controller.resume();
		assertTrue(MainActivity.bgMusic.isPlaying());
		run(0.5);
		assertTrue(pro.getPercentage() > part);
	}

	@Test
	public void flavorsShowLocksAndAFreeOneGetsItsColour() {
		startGame();
		fill();
		List<Button> flavors = flavors();
		assertEquals(20, flavors.size());
		// The grid holds twenty flavors, and child 1 of a button is shown only from position 8 on,
		// so positions 0 to 7 are free.
		for (int i = 0; i < 20; i++) {
			assertEquals(i >= 8, flavors.get(i).getChild(1).isVisible());
		}
		tap(flavors.get(2));
		MKGridView grid = get(step(), "flavorGrid");
		assertEquals(5, grid.getPositionX(), 0);
		assertEquals(0, grid.getPositionY(), 0);
		// Tapping position 2 sets flavorIndex 0 and the colour 0 mix texture, which is why
		// toDecoration(2) yields the colour 0 cup in the other tests.
		assertEquals(0, (int) get(step(), "flavorIndex"));
		assertEquals("images/step1/color0_mix0.png", ((Sprite) get(step(), "mixSprite")).getTexture().toString());
		assertTrue(((Node) get(step(), "hintSprite")).isEnabled());
		assertTrue(switchSprite().isEnabled());
	}

	@Test
	public void aLockedFlavorOpensTheShopAndBackRefreshesTheLocks() {
		startGame();
		fill();
		Button locked = flavors().get(8);
		tap(locked);
		assertTrue(layer() instanceof ShopLayer);
		assertTrue(Director.getInstance().getRunningScene() instanceof ShopScene);
		// Reporting a purchase of more_flavors before leaving the shop hides the lock on the same
		// button once the step returns.
		InAppBilling.getInstance().onPurchased("more_flavors");
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(step() instanceof Step1);
		assertFalse(locked.getChild(1).isVisible());
	}

	@Test
	public void afterTheShopTheSwitchRunsOneMix() {
		startGame();
		fill();
		tap(flavors().get(8));
		key(KeyEvent.KEYCODE_BACK);
		tap((Node) get(step(), "hintSprite"));
		run(0.6);
		tap(flavors().get(3));
		press(switchSprite());
		// After a visit to the shop and a new flavor, one press of the switch queues exactly one
		// action on mixSprite.
		assertEquals(1, ((List<?>) get(get(step(), "mixSprite"), "actions")).size());
	}

	@Test
	public void holdingTheSwitchAfterAFlavorMixesIt() {
		startGame();
		fill();
		tap(flavors().get(3));
		Sprite mix = get(step(), "mixSprite");
		press(switchSprite());
		// Mixing runs in two stages of holding. 1.5 s gives mix1, which waiting does not change. A
		// further 1.7 s gives mix2, turns the switch off and disables it, and shows next;
		// makeSoda's 3.2 s hold covers both stages.
		run(1.5);
		release(switchSprite());
		assertEquals("images/step1/color3_mix1.png", mix.getTexture().toString());
		run(3);
		assertEquals("images/step1/color3_mix1.png", mix.getTexture().toString());
		assertFalse(((OperateLayr) layer()).getBtn_next().isVisible());
		press(switchSprite());
		run(1.7);
		release(switchSprite());
		assertEquals("images/step1/color3_mix2.png", mix.getTexture().toString());
		assertEquals("images/step1/switch_off.png", switchSprite().getTexture().toString());
		assertFalse(switchSprite().isEnabled());
		assertTrue(((OperateLayr) layer()).getBtn_next().isVisible());
	}

	@Test
	public void stirringFadesInTheColourAndHandsOverToDecoration() {
		startGame();
		makeSoda(2);
		OperateLayr operate = (OperateLayr) layer();
		tap(operate.getBtn_next());
		assertTrue(step() instanceof Step2);
		assertFalse(operate.getBtn_next().isVisible());
		MKSprite straw = get(step(), "strawSprite"), cup = get(step(), "colorCupSprite");
		assertEquals("images/other/color0_cup.png", cup.getTexture().toString());
		// The straw is grabbed 10 units below its top, and each move shifts x by 30 in turn. After
		// 8 moves the cup's alpha is 120 and the mix's is 135, which sum to 255.
		float[] p = straw.toWorld(straw.getWidth() / 2, straw.getHeight() - 10);
		touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		for (int i = 1; i <= 8; i++) {
			touch(MotionEvent.ACTION_MOVE, p[0] + 30 * (i % 2), p[1] - 20);
		}
		assertEquals(120, cup.getAlpha());
		assertEquals(135, ((Sprite) get(step(), "mixSprite")).getAlpha());
		for (int i = 9; i <= 16; i++) {
			touch(MotionEvent.ACTION_MOVE, p[0] + 30 * (i % 2), p[1] - 20);
		}
		// After 16 moves the cup is fully opaque and mixSprite is removed. The screen still stays
		// on the operate layer until one more move and the release.
		assertEquals(255, cup.getAlpha());
		assertTrue(((Node) get(step(), "mixSprite")).getParent() == null);
		assertTrue(layer() instanceof OperateLayr);
		touch(MotionEvent.ACTION_MOVE, p[0], p[1]);
		touch(MotionEvent.ACTION_UP, p[0], p[1]);
		assertTrue(layer() instanceof DecorationLayer);
		assertEquals(0, (int) get(layer(), "flavorIndex"));
		// Decoration receives flavorIndex 0, and the straw ends disabled at x 240.
		assertEquals(240, straw.getPositionX(), 0);
		assertFalse(straw.isEnabled());
	}
}

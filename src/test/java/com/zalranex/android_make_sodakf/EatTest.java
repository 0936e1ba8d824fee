/*
 * Plays the eat screen. The setup makes a soda from flavor position 2, places the candy1 piece on
 * the decoration screen, taps next and keeps the resulting EatLayer. Tests drive it through the
 * bottom buttons, the menu key's menu layer, the straw and touches on the placed piece. They check
 * the drinking level and sound, bite marks, the share intent, saved pictures, favorites and the
 * return home, reading private fields by name through get().
 */
package com.zalranex.android_make_sodakf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.make.framework.audio.Music;
import com.make.framework.layers.MenuLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.widget.MKGridView;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Slider;
import com.wiyun.engine.nodes.Sprite;
import com.zalranex.android_make_sodakf.layer.EatLayer;
import com.zalranex.android_make_sodakf.layer.FavoriteLayer;
import com.zalranex.android_make_sodakf.layer.HomeLayer;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.util.List;

public class EatTest extends Play {
	private EatLayer eat;

	@Before
	public void toEat() {
		toDecoration(2);
		Node decoration = layer();
		// Category 0 is candy, and item 1 of its grid is candy1, the piece the layout test finds
		// at (360, 500).
		tap(find(find(decoration, MKGridView.class).get(0), Button.class).get(0));
		tap(find((Node) get(decoration, "mGridView"), Button.class).get(1));
		tap((Node) get(decoration, "btnNext"));
		eat = (EatLayer) layer();
	}

	/** prefix, share, album, favorite, new */
	private Button button(int slot) {
		// Slots follow find's drawing order over bottomLayer.
		return find((Node) get(eat, "bottomLayer"), Button.class).get(slot);
	}

	private Button menuItem(int index) {
		// Menu items come in the same order as the menu's labels: share first, save second.
		return find((Node) get(eat, "menuLayer"), Button.class).get(index);
	}

	@Test
	public void layoutHasTheButtonsAndThePieces() {
		assertEquals("images/ui/ui02_btn_prefix.png", button(0).getTexture().toString());
		assertFalse(button(1).isVisible());
		assertFalse(button(2).isVisible());
		assertEquals("images/ui/ui02_btn_favorite.png", button(3).getTexture().toString());
		assertEquals("images/ui/ui02_btn_new.png", button(4).getTexture().toString());
		assertEquals(315, button(4).getPositionX(), 0);
		Sprite piece = (Sprite) ((Layer) get(eat, "eatSpriteLayer")).getChildren().get(0);
		assertEquals("images/ingredients/candy/candy1.png", piece.getTexture().toString());
		assertEquals(360, piece.getPositionX(), 0);
		assertEquals(500, piece.getPositionY(), 0);
	}

	@Test
	public void holdingTheStrawDrinksItDown() {
		MKSprite straw = get(eat, "strawSprite");
		Slider level = get(eat, "colorCupSlider");
		Music music = get(eat, "drinkMusic");
		// Holding the straw plays drinkMusic and lowers colorCupSlider. After one second the level
		// is about 82, give or take 2, and releasing freezes it there with the music paused.
		press(straw);
		run(1);
		assertTrue(music.isPlaying());
		float part = level.getValue();
		assertEquals(82, part, 2);
		release(straw);
		run(1);
		assertTrue(music.isPause());
		assertEquals(part, level.getValue(), 0);

		press(straw);
		run(0.5);
		// A touch elsewhere while the straw is held also stops drinking, so the level read right
		// after it must not move during the next second.
		touch(MotionEvent.ACTION_DOWN, 100, 300);
		touch(MotionEvent.ACTION_UP, 100, 300);
		part = level.getValue();
		run(1);
		assertEquals(part, level.getValue(), 0);
		assertTrue(music.isPause());

		press(straw);
		// Six seconds of holding drains the level below 1.2. The music then stops, and the straw
		// is disabled so it cannot be pressed again.
		run(6);
		assertTrue(level.getValue() < 1.2f);
		assertFalse(music.isPlaying());
		assertFalse(straw.isEnabled());
	}

	@Test
	public void aTouchOnAPieceBitesIt() {
		Sprite piece = (Sprite) ((Layer) get(eat, "eatSpriteLayer")).getChildren().get(0);
		// The touch lands 10 units right of and above the piece's position. The bite sprite
		// becomes the piece's first child at (45, 45) in the piece's own coordinates, within half
		// a unit.
		touch(MotionEvent.ACTION_DOWN, 370, 510);
		touch(MotionEvent.ACTION_UP, 370, 510);
		Sprite bite = (Sprite) piece.getChildren().get(0);
		assertEquals("images/ui/eat.png", bite.getTexture().toString());
		assertEquals(45, bite.getPositionX(), 0.5);
		assertEquals(45, bite.getPositionY(), 0.5);
		assertTrue(log().contains("play sounds/eat.mp3"));
	}

	@Test
	public void theMenuKeyShowsTheMenuAndBackClosesIt() {
		key(KeyEvent.KEYCODE_MENU);
		MenuLayer menu = get(eat, "menuLayer");
		assertTrue(menu.isVisible());
		assertEquals(activity.getString(R.string.menu_share) + "\n" + activity.getString(R.string.menu_save) + "\n", texts(menu));
		// While the menu shows, bottomLayer is disabled, so tapping the new button opens no
		// dialog. Back then hides the menu and leaves the pieces enabled again.
		assertFalse(((Node) get(eat, "bottomLayer")).isEnabled());
		tap(button(4));
		assertNull(dialog());
		key(KeyEvent.KEYCODE_BACK);
		assertFalse(menu.isVisible());
		assertTrue(((Node) get(eat, "eatSpriteLayer")).isEnabled());
	}

	@Test
	public void shareSendsTheScreenshot() {
		key(KeyEvent.KEYCODE_MENU);
		tap(menuItem(0));
		// Sharing disables the share button until 0.6 s have passed, which the run below waits
		// out.
		assertFalse(button(1).isEnabled());
		// Robolectric records the started chooser. Its EXTRA_INTENT is the send intent, which
		// carries the subject, the text and a screenshot file that must not be empty.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(activity.getString(R.string.email_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.email_content), send.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
		run(0.6);
		assertTrue(button(1).isEnabled());
	}

	@Test
	public void saveKeepsTheScreenshotInThePictures() {
		key(KeyEvent.KEYCODE_MENU);
		tap(menuItem(1));
		assertFalse(((Node) get(eat, "menuLayer")).isVisible());
		// Saving closes the menu, writes exactly one picture into the public pictures directory
		// and then confirms with a dialog.
		File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
		assertEquals(1, saved.length);
		assertTrue(texts(dialog()).contains(activity.getString(R.string.save_ok)));
		answer(0);
		assertNull(dialog());
	}

	@Test
	public void favoriteKeepsTheScreenshotForTheFavoritesScreen() {
		tap(button(3));
		assertTrue(texts(dialog()).contains(activity.getString(R.string.add_favorite_ok)));
		answer(0);
		// Back and button 0 leave for home. Home button 1 opens the favorites screen, whose texs
		// list holds the one saved picture.
		key(KeyEvent.KEYCODE_BACK);
		answer(0);
		tap(find(get(layer(), "uiLayer"), Button.class).get(1));
		assertEquals(1, ((List<?>) get(layer(), "texs")).size());
		assertTrue(layer() instanceof FavoriteLayer);
	}

	@Test
	public void newOneAsksAndGoesHome() {
		tap(button(4));
		assertTrue(texts(dialog()).contains(activity.getString(R.string.restart_message)));
		// Button 1 declines and keeps this eat layer; button 0 on a second try goes home.
		answer(1);
		assertTrue(layer() == eat);
		tap(button(4));
		answer(0);
		assertTrue(layer() instanceof HomeLayer);
	}
}

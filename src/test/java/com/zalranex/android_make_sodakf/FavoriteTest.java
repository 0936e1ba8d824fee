/*
 * Checks the favorites screen. A helper makes a soda, saves it as a favorite the given number of
 * times from the eat screen, goes home and opens favorites. Tests swipe and tap the page control
 * and delete pictures through the confirm dialog. They compare the pages shown with the files kept
 * in the app's favorites directory.
 */
package com.zalranex.android_make_sodakf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.zalranex.android_make_sodakf.layer.FavoriteLayer;
import com.zalranex.android_make_sodakf.layer.HomeLayer;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class FavoriteTest extends Play {
	/** Makes a soda and keeps two pictures of it as favorites, then opens the favorites. */
	private FavoriteLayer favorites(int pictures) {
		// With zero pictures, no soda is made and favorites open straight from the home screen the
		// test starts on.
		if (pictures > 0) {
			toDecoration(2);
			tap((Node) get(layer(), "btnNext"));
			for (int i = 0; i < pictures; i++) {
				// Bottom button 3 is favorite, and each tap is confirmed with button 0. Then back
				// and button 0 lead home, where uiLayer button 1 opens the favorites screen.
				tap(find((Node) get(layer(), "bottomLayer"), Button.class).get(3));
				answer(0);
			}
			key(KeyEvent.KEYCODE_BACK);
			answer(0);
		}
		tap(find(get(layer(), "uiLayer"), Button.class).get(1));
		return (FavoriteLayer) layer();
	}

	private List<Node> pages(FavoriteLayer favorite) {
		List<Node> pages = ((Node) get(favorite, "pageControl")).getChildren();
		// The delete button is also a child of pageControl, so it is taken out to leave only
		// pages.
		pages.remove(get(favorite, "deleteBtn"));
		return pages;
	}

	private File[] files() {
		File[] files = new File(activity.getFilesDir(), "favorites").listFiles();
		// Sorting by name gives a fixed order, so index 0 names the same picture before and after
		// a deletion.
		Arrays.sort(files);
		return files;
	}

	@Test
	public void pagesFollowTheSwipeAndTheTap() {
		FavoriteLayer favorite = favorites(2);
		List<Node> pages = pages(favorite);
		assertEquals(2, pages.size());
		Button delete = get(favorite, "deleteBtn");
		assertTrue(delete.isVisible());
		// The current page is scaled 1.2 and the others 1.0.
		assertEquals(1.2f, pages.get(0).getScale(), 0.001);
		assertEquals(1.0f, pages.get(1).getScale(), 0.001);

		// A 50-unit drag to the left hides the delete button and scales the first page to 1.1.
		// Releasing moves to index 1, which then takes the 1.2 scale.
		touch(MotionEvent.ACTION_DOWN, 300, 400);
		touch(MotionEvent.ACTION_MOVE, 250, 400);
		assertFalse(delete.isVisible());
		assertEquals(1.1f, pages.get(0).getScale(), 0.001);
		touch(MotionEvent.ACTION_UP, 250, 400);
		assertEquals(1, (int) get(favorite, "currentPicIndex"));
		assertTrue(delete.isVisible());
		assertEquals(1.2f, pages.get(1).getScale(), 0.001);

		// A touch with no movement keeps the current page.
		touch(MotionEvent.ACTION_DOWN, 240, 400);
		touch(MotionEvent.ACTION_UP, 240, 400);
		assertEquals(1, (int) get(favorite, "currentPicIndex"));
		assertTrue(delete.isVisible());
	}

	@Test
	public void noFavoritesNoPages() {
		FavoriteLayer favorite = favorites(0);
		assertTrue(pages(favorite).isEmpty());
		assertFalse(((Node) get(favorite, "deleteBtn")).isVisible());
	}

	@Test
	public void deleteAsksAndRemovesThePicture() {
		FavoriteLayer favorite = favorites(2);
		Button delete = get(favorite, "deleteBtn");
		String first = files()[0].getName();
		tap(delete);
		assertTrue(texts(dialog()).contains(activity.getString(R.string.delete_fav_content)));
		// Button 1 declines and keeps both files. Button 0 deletes the shown first picture, plays
		// the delete sound and removes its page.
		answer(1);
		assertEquals(2, files().length);

		tap(delete);
		answer(0);
		assertEquals(1, files().length);
		assertFalse(first.equals(files()[0].getName()));
		assertEquals(1, pages(favorite).size());
		assertTrue(log().contains("play sounds/delete.mp3"));
		assertTrue(delete.isVisible());

		tap(delete);
		answer(0);
		assertEquals(0, files().length);
		assertTrue(pages(favorite).isEmpty());
		// With the last picture gone, no pages remain and the delete button hides.
		assertFalse(delete.isVisible());
	}

	@Test
	public void backGoesHome() {
		FavoriteLayer favorite = favorites(0);
		List<Button> buttons = find(favorite, Button.class);
		// The last button found on the layer returns home, and so does the back key.
		tap(buttons.get(buttons.size() - 1));
		assertTrue(layer() instanceof HomeLayer);
		favorites(0);
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(layer() instanceof HomeLayer);
	}
}

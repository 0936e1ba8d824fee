/*
 * Plays the decoration screen that follows a finished soda. The setup makes a soda from flavor
 * position 2, stirs it and keeps the resulting DecorationLayer. Each test then taps categories and
 * grid items, drags pieces or presses keys through the Play helpers. It reads the layer's private
 * fields by name to check textures, positions, visibility and the list of placed extras. The later
 * tests follow the screen out to the shop, the home screen and the eat screen and back.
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

import com.make.framework.app.base.BaseApplication;
import com.make.framework.sprtite.extend.EatSpriteInfo;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.widget.MKGridView;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.zalranex.android_make_sodakf.layer.DecorationLayer;
import com.zalranex.android_make_sodakf.layer.EatLayer;
import com.zalranex.android_make_sodakf.layer.HomeLayer;
import com.zalranex.android_make_sodakf.layer.ShopLayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class DecorationTest extends Play {
	private DecorationLayer decoration;

	@Before
	public void decorate() {
		// toDecoration leaves the running layer on the decoration screen, so the cast below holds
		// only after it returns.
		toDecoration(2);
		decoration = (DecorationLayer) layer();
	}

	/** candy, cups, extras, fruit, labels, straws */
	private Button category(int index) {
		// The first grid view found under the layer holds the six category buttons, in the order
		// listed above. The item grid is a separate field, read by grid().
		return find(find(decoration, MKGridView.class).get(0), Button.class).get(index);
	}

	private MKGridView grid() {
		return get(decoration, "mGridView");
	}

	/**
	 * Indices follow the category order above, so pick(5, 1) is the second straw and pick(0, 2)
	 * the third candy.
	 */
	private void pick(int category, int item) {
		tap(category(category));
		tap(find(grid(), Button.class).get(item));
	}

	@Test
	public void layoutShowsTheCategoriesAndButtons() {
		assertSame(decoration, ((Node) get(decoration, "eatSpriteContainer")).getParent());
		Button next = get(decoration, "btnNext"), reset = get(decoration, "btnReset");
		assertEquals("images/ui/ui02_btn_confirm.png", next.getTexture().toString());
		assertEquals("images/ui/ui02_btn_reset.png", reset.getTexture().toString());
		assertEquals(430, next.getPositionX(), 0);
		assertTrue(((Node) get(decoration, "listviewBg")).isVisible());
		// Each category button starts with its plain texture from listItems. A chosen category
		// swaps to the matching lvChooseItem texture, as the next test shows.
		for (int i = 0; i < 6; i++) {
			assertEquals(BaseApplication.listItems[i], category(i).getTexture().toString());
		}
		assertFalse(grid().isVisible());
		assertEquals(View.VISIBLE, banner().getVisibility());
	}

	@Test
	public void aCategoryOpensItsItemsAndClosesAgain() {
		tap(category(0));
		assertEquals(BaseApplication.lvChooseItem[0], category(0).getTexture().toString());
		assertTrue(grid().isVisible());
		assertTrue(((Node) get(decoration, "gridviewBg")).isVisible());
		List<Button> items = find(grid(), Button.class);
		assertEquals(6, items.size());
		for (int i = 0; i < 6; i++) {
			assertSame(BaseApplication.type_icons.get("candy").get(i), items.get(i).getTexture());
			// Child 1 of an item button is shown only for items from index 3 on, so candy items 0
			// to 2 are free. The same rule sends fruit item 4 to the shop in
			// aLockedItemOpensTheShop.
			assertEquals(i >= 3, items.get(i).getChild(1).isVisible());
		}
		// While the item grid is open, the next button and the extras layer are disabled. Closing
		// the grid by tapping the same category enables next again.
		assertFalse(((Node) get(decoration, "btnNext")).isEnabled());
		assertFalse(((Node) get(decoration, "extraLayer")).isEnabled());
		tap(category(0));
		assertFalse(grid().isVisible());
		assertFalse(((Node) get(decoration, "gridviewBg")).isVisible());
		assertEquals(BaseApplication.listItems[0], category(0).getTexture().toString());
		assertTrue(((Node) get(decoration, "btnNext")).isEnabled());
	}

	@Test
	public void freeItemsDecorateTheSoda() {
		// Choosing a straw or cup replaces the texture of the fixed sprite and closes the grid; it
		// adds nothing to the list of placed extras.
		pick(5, 1);
		assertEquals("images/ingredients/straws/straws1.png", ((Sprite) get(decoration, "strawSprite")).getTexture().toString());
		assertFalse(grid().isVisible());
		pick(1, 2);
		assertEquals("images/ingredients/cups/cups2.png", ((Sprite) get(decoration, "cupSprite")).getTexture().toString());

		pick(2, 0);
		MKRectLimitSprite extra = find((Node) get(decoration, "extraLayer"), MKRectLimitSprite.class).get(0);
		List<EatSpriteInfo> infos = get(decoration, "mEatSpriteInfos");
		assertEquals(1, infos.size());
		// The drag starts on the new extra and ends at (470, 30), outside the area the sprite may
		// occupy, so the sprite stops at (465, 85). Its EatSpriteInfo record takes the same
		// position and texture as the sprite.
		touch(MotionEvent.ACTION_DOWN, 240, 400);
		touch(MotionEvent.ACTION_MOVE, 300, 380);
		touch(MotionEvent.ACTION_MOVE, 470, 30);
		touch(MotionEvent.ACTION_UP, 470, 30);
		assertEquals(465, extra.getPositionX(), 0);
		assertEquals(85, extra.getPositionY(), 0);
		assertEquals(465, infos.get(0).getX(), 0);
		assertEquals(85, infos.get(0).getY(), 0);
		assertSame(extra.getTexture(), infos.get(0).getTex_eat());

		// A candy goes into eatSpriteContainer rather than the extras layer, so the info list
		// keeps its single entry.
		pick(0, 2);
		Sprite container = get(decoration, "eatSpriteContainer");
		Node candy = container.getChildren().get(0);
		assertEquals("images/ingredients/candy/candy2.png", ((Sprite) candy).getTexture().toString());
		assertEquals(1, infos.size());
		// The new candy sits at (360, 500), where the drag starts; moving 60 units left leaves it
		// at x 300.
		touch(MotionEvent.ACTION_DOWN, 360, 500);
		touch(MotionEvent.ACTION_MOVE, 300, 450);
		touch(MotionEvent.ACTION_UP, 300, 450);
		assertEquals(300, candy.getPositionX(), 0);
	}

	@Test
	public void aLockedItemOpensTheShop() {
		pick(3, 4);
		assertTrue(layer() instanceof ShopLayer);
		// Back on the shop returns to the same decoration layer instance, so its state survives
		// the visit.
		key(KeyEvent.KEYCODE_BACK);
		assertSame(decoration, layer());
	}

	@Test
	public void resetTakesEverythingOff() {
		pick(0, 0);
		pick(4, 1);
		pick(1, 1);
		tap((Node) get(decoration, "btnReset"));
		assertTrue(texts(dialog()).contains(activity.getString(R.string.reset_message)));
		// Button 0 confirms the reset. Afterwards the container, the extras and the info list are
		// empty, and cup and straw are back to their starting textures.
		answer(0);
		assertNull(dialog());
		assertTrue(((Node) get(decoration, "eatSpriteContainer")).getChildren().isEmpty());
		assertTrue(((Node) get(decoration, "extraLayer")).getChildren().isEmpty());
		assertTrue(((List<?>) get(decoration, "mEatSpriteInfos")).isEmpty());
		assertEquals("images/other/common_cup_big.png", ((Sprite) get(decoration, "cupSprite")).getTexture().toString());
		assertEquals("images/other/straws9.png", ((Sprite) get(decoration, "strawSprite")).getTexture().toString());
	}

	@Test
	public void backAsksAndGoesHome() {
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(texts(dialog()).contains(activity.getString(R.string.reset_title)));
		// Confirming the back dialog leaves the decoration for the home screen rather than for a
		// previous step.
		answer(0);
		assertTrue(layer() instanceof HomeLayer);
	}

	@Test
	public void nextShowsTheEatScreenAndComesBack() {
		pick(0, 1);
		pick(2, 0);
		// Clearing the log first limits the checks below to messages written after next is tapped.
		ShadowLog.clear();
		tap((Node) get(decoration, "btnNext"));
		EatLayer eat = (EatLayer) layer();
		// The decoration layer is only hidden, not replaced, and the back button on the eat screen
		// then returns to this same instance.
		assertFalse(decoration.isVisible());
		assertTrue(log().contains("play sounds/next.mp3"));
		assertTrue(log().contains("interstitial request, unit phone-crosspromo-unit"));
		Layer pieces = get(eat, "eatSpriteLayer");
		// The eat screen shows the candy and the one extra chosen above, and flavor position 2
		// gives the colour 0 cup.
		assertEquals("images/ingredients/candy/candy1.png", ((Sprite) pieces.getChildren().get(0)).getTexture().toString());
		assertEquals(1, ((List<?>) get(eat, "extraList")).size());
		assertEquals("images/other/color0_cup.png", ((Sprite) get(eat, "colorCupSprite")).getTexture().toString());

		tap(find((Node) get(eat, "bottomLayer"), Button.class).get(0));
		assertSame(decoration, layer());
		assertTrue(decoration.isVisible());
		// The bubble sound, at volume 1.0, must be the last message logged after the return.
		assertTrue(log().endsWith("play sounds/soda_bubble.mp3 at 1.0\n"));
	}
}

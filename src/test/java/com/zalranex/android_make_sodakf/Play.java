/*
 * Base of every screen test. Each test starts MainActivity through Robolectric, waits for the home
 * screen and then plays the game with touches in the game's space, key presses and clock advances
 * on the main looper. Helpers find nodes below a root, read private fields by reflection, name the
 * open dialog, and collect label texts and log messages. The chained helpers startGame, fill,
 * makeSoda and toDecoration walk from home to the decoration screen. Each touch and key is
 * followed by an idle, so its effects are visible to the next assertion.
 */
package com.zalranex.android_make_sodakf;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.layers.BaseLayer;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.zalranex.android_make_sodakf.layer.HomeLayer;
import com.zalranex.android_make_sodakf.layer.SettingLayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the app as Android does and plays it: touches in the game's 480x800 space, keys, time. */
@RunWith(RobolectricTestRunner.class)
public abstract class Play {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void startApp() {
		// Static flags are reset before the activity is built, so one test's ads, settings layer
		// and banner height do not carry into the next.
		MainActivity.isResume = false;
		SodaApplication.isShowedAds = false;
		SettingLayer.isShow = false;
		BaseApplication.AD_HEIGHT = 0;
		// setup takes the activity through its create, start and resume steps. The home screen
		// counts as ready once uiLayer is visible, and two more seconds let its start-up settle.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		HomeLayer home = (HomeLayer) layer();
		waitFor(() -> ((Node) get(home, "uiLayer")).isVisible());
		run(2);
	}

	protected void run(double seconds) {
		// Advances the main looper's clock by the given time and runs what falls due. Fractions of
		// a millisecond are dropped, so 0.6 s is 600 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	protected void waitFor(BooleanSupplier done) {
		// Polls up to 500 times, sleeping 10 ms and idling each time, which gives about five
		// seconds of real time before the final assertion fails.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	protected BaseLayer layer() {
		return BaseActivity.getRunningLayer();
	}

	/** A touch event at a point of the game's space. */
	protected void touch(int action, float x, float y) {
		// Child 0 of the content view is the game's view and child 1 the banner. The point is
		// scaled from 480x800 to the view's size, and y is flipped because the game counts it from
		// the bottom: on a 960x1600 view, (240, 400) becomes (480, 800).
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		float px = x * view.getWidth() / 480, py = (800 - y) * view.getHeight() / 800;
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, px, py, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected View banner() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
	}

	protected float[] center(Node node) {
		// The centre is turned from the node's own coordinates into world coordinates, which touch
		// expects.
		return node.toWorld(node.getWidth() / 2, node.getHeight() / 2);
	}

	protected void press(Node node) {
		float[] p = center(node);
		touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
	}

	protected void release(Node node) {
		float[] p = center(node);
		touch(MotionEvent.ACTION_UP, p[0], p[1]);
	}

	protected void tap(Node node) {
		// A tap is a down and an up at the same point, with no move between them.
		press(node);
		release(node);
	}

	protected void key(int keyCode) {
		// Only a down event is sent; no up follows.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The newest node shown over the scene (a dialog), or null. */
	protected Node dialog() {
		List<Node> overlays = Director.getInstance().getOverlays();
		// The last overlay is the newest, so when one dialog opens over another, the newer one is
		// answered.
		return overlays.isEmpty() ? null : overlays.get(overlays.size() - 1);
	}

	/** The nodes of a kind below root, in drawing order. */
	protected static <T extends Node> List<T> find(Node root, Class<T> kind) {
		List<T> found = new ArrayList<>();
		for (Node child : root.getChildren()) {
			// The search is depth first, with each node before its descendants, so the indices the
			// tests pass to get() follow this order.
			if (kind.isInstance(child)) {
				found.add(kind.cast(child));
			}
			found.addAll(find(child, kind));
		}
		return found;
	}

	protected String texts(Node root) {
		StringBuilder s = new StringBuilder();
		for (Label label : find(root, Label.class)) {
			s.append(label.getText()).append('\n');
		}
		return s.toString();
	}

	/** Presses a dialog's button: 0 yes, 1 no. */
	protected void answer(int button) {
		// Buttons are counted in find's order over the dialog.
		tap(find(dialog(), Button.class).get(button));
	}

	protected String log() {
		StringBuilder s = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// Only the message text of each Robolectric log item is kept, one per line.
			s.append(item.msg).append('\n');
		}
		return s.toString();
	}

	protected void startGame() {
		// Button 0 of the home uiLayer starts the game.
		tap(find(get(layer(), "uiLayer"), Button.class).get(0));
	}

	protected Object step() {
		return get(layer(), "step");
	}

	protected MKSprite switchSprite() {
		return get(step(), "switchSprite");
	}

	protected List<Button> flavors() {
		return find(get(step(), "flavorGrid"), Button.class);
	}

	/** Fills the cup: holds the switch 3 s. */
	protected void fill() {
		press(switchSprite());
		// A 3.2 s hold leaves the cup full. The 0.6 s wait after the release matches the one
		// GameTest makes before it reads the flavor grid.
		run(3.2);
		release(switchSprite());
		run(0.6);
	}

	/** Fills, picks the flavor at position and mixes it. */
	protected void makeSoda(int position) {
		fill();
		tap(flavors().get(position));
		press(switchSprite());
		// A second 3.2 s hold runs both mix stages, so the next button shows afterwards.
		run(3.2);
		release(switchSprite());
	}

	/** Makes a soda of the flavor at position, stirs it and comes to the decoration. */
	protected void toDecoration(int position) {
		startGame();
		makeSoda(position);
		tap(((BaseOperateLayer) layer()).getBtn_next());
		// The straw is grabbed 10 units below its top and moved down one unit per event, 17 times,
		// before the release hands over to the decoration screen.
		MKSprite straw = get(step(), "strawSprite");
		float[] p = straw.toWorld(straw.getWidth() / 2, straw.getHeight() - 10);
		touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		for (int i = 1; i <= 17; i++) {
			touch(MotionEvent.ACTION_MOVE, p[0], p[1] - i);
		}
		touch(MotionEvent.ACTION_UP, p[0], p[1]);
	}

	@SuppressWarnings("unchecked")
	protected static <T> T get(Object target, String name) {
		// Walks up the class chain because a field may be declared in a superclass. setAccessible
		// opens private fields, and a name found nowhere fails the test.
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(target);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}
}

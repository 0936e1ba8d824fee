// Stand-in for the game engine's scene-graph node (no part of the product): a child tree with z
// order and tags, placement, actions on the Director's frame clock and touch callbacks. It
// renders nothing to the screen; Director draws the tree only for a screenshot.
package com.wiyun.engine.nodes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.opengl.Texture2D;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Node {
	private static final HashMap<Integer, WeakReference<Node>> registry = new HashMap<>();
	private static int nextPointer = 1;
	private static int nextOrder = 0;

	private final int pointer;
	private final ArrayList<Node> children = new ArrayList<>();
	final ArrayList<Action> actions = new ArrayList<>();
	private Node parent;
	private int tag, zOrder, order;
	private float x, y, width, height, anchorX = 0.5f, anchorY = 0.5f, scale = 1;
	private boolean visible = true, enabled = true, touchEnabled, relativeAnchor = true;

	protected Node() {
		synchronized (registry) {
			pointer = nextPointer++;
			registry.put(pointer, new WeakReference<>(this));
		}
	}

	public static Node from(int pointer) {
		synchronized (registry) {
			WeakReference<Node> node = registry.get(pointer);
			return node == null ? null : node.get();
		}
	}

	public int getPointer() {
		return pointer;
	}

	public Node autoRelease() {
		return this;
	}

	public void addChild(Node child) {
		addChild(child, 0);
	}

	public void addChild(Node child, int z) {
		if (child.parent != null) {
			child.parent.removeChild(child, false);
		}
		child.parent = this;
		child.zOrder = z;
		child.order = nextOrder++;
		children.add(child);
	}

	public void removeChild(Node child, boolean cleanup) {
		if (children.remove(child)) {
			child.parent = null;
			if (cleanup) {
				child.cleanup();
			}
		}
	}

	public void removeAllChildren(boolean cleanup) {
		for (Node child : new ArrayList<>(children)) {
			removeChild(child, cleanup);
		}
	}

	/** Stops the actions of this node and of all below it; removal with cleanup calls it. */
	protected void cleanup() {
		stopAllActions();
		for (Node child : new ArrayList<>(children)) {
			child.cleanup();
		}
	}

	/** Gives the child a new z; among equal z it comes to the front. */
	public void reorderChild(Node child, int z) {
		child.zOrder = z;
		child.order = nextOrder++;
	}

	public Node getChild(int tag) {
		for (Node child : children) {
			if (child.tag == tag) {
				return child;
			}
		}
		return null;
	}

	/** The children in drawing order: z first, then the order they were added or reordered in. */
	public List<Node> getChildren() {
		ArrayList<Node> sorted = new ArrayList<>(children);
		sorted.sort((a, b) -> a.zOrder != b.zOrder ? Integer.compare(a.zOrder, b.zOrder) : Integer.compare(a.order, b.order));
		return sorted;
	}

	public Node getParent() {
		return parent;
	}

	public int getZOrder() {
		return zOrder;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	public void setAnchor(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public void setRelativeAnchorPoint(boolean relative) {
		relativeAnchor = relative;
	}

	public void setContentSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getScale() {
		return scale;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setTouchEnabled(boolean touchEnabled) {
		this.touchEnabled = touchEnabled;
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	/** Kept for the callers; touches go to children before parents, top z first. */
	public void setTouchPriority(int priority) {
	}

	// ---- placement: base coordinates, y up ----

	private float originX() {
		return x - (relativeAnchor ? anchorX * getWidth() * scale : 0);
	}

	private float originY() {
		return y - (relativeAnchor ? anchorY * getHeight() * scale : 0);
	}

	/** A point of this node's own space in world (base) coordinates. */
	public float[] toWorld(float lx, float ly) {
		float px = originX() + lx * scale, py = originY() + ly * scale;
		return parent == null ? new float[] { px, py } : parent.toWorld(px, py);
	}

	/** A world point in this node's own space. */
	public float[] toLocal(float wx, float wy) {
		float[] p = parent == null ? new float[] { wx, wy } : parent.toLocal(wx, wy);
		return new float[] { (p[0] - originX()) / scale, (p[1] - originY()) / scale };
	}

	public boolean hitTest(float wx, float wy) {
		float[] p = toLocal(wx, wy);
		return p[0] >= 0 && p[1] >= 0 && p[0] <= getWidth() && p[1] <= getHeight();
	}

	// ---- actions ----

	public void runAction(Action action) {
		action.start(this);
		actions.add(action);
		Director.getInstance().schedule(this);
	}

	public void stopAllActions() {
		for (Action a : new ArrayList<>(actions)) {
			a.stop();
		}
		actions.clear();
	}

	public void pauseAllActions() {
		pauseAllActions(false);
	}

	public void pauseAllActions(boolean includeChildren) {
		setActionsPaused(true, includeChildren);
	}

	public void resumeAllActions() {
		setActionsPaused(false, false);
	}

	private void setActionsPaused(boolean paused, boolean includeChildren) {
		for (Action a : actions) {
			a.setPaused(paused);
		}
		if (includeChildren) {
			for (Node child : children) {
				child.setActionsPaused(paused, true);
			}
		}
	}

	void stepActions(float dt) {
		for (Action a : new ArrayList<>(actions)) {
			if (a.isRunning() && !a.isPaused()) {
				a.step(dt);
				if (a.isRunning() && a.isDone()) {
					actions.remove(a);
					a.stop();
				}
			}
		}
	}

	// ---- touches: true from wyTouchesBegan takes the gesture ----

	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesCancelled(MotionEvent event) {
		return false;
	}

	Node findTouchOwner(MotionEvent event) {
		if (!visible || !enabled) {
			return null;
		}
		List<Node> sorted = getChildren();
		for (int i = sorted.size() - 1; i >= 0; i--) {
			Node owner = sorted.get(i).findTouchOwner(event);
			if (owner != null) {
				return owner;
			}
		}
		return touchEnabled && wyTouchesBegan(event) ? this : null;
	}

	// ---- drawing, for the screenshot only ----

	void visit(Canvas canvas) {
		if (!visible) {
			return;
		}
		List<Node> sorted = getChildren();
		int i = 0;
		for (; i < sorted.size() && sorted.get(i).zOrder < 0; i++) {
			sorted.get(i).visit(canvas);
		}
		draw(canvas);
		for (; i < sorted.size(); i++) {
			sorted.get(i).visit(canvas);
		}
	}

	protected void draw(Canvas canvas) {
	}

	/** Draws the lower part (0 to 1) of a texture into this node's box. */
	protected void drawTexture(Canvas canvas, Texture2D texture, float part, int alpha) {
		if (texture == null || part <= 0) {
			return;
		}
		part = Math.min(1, part);
		float[] a = toWorld(0, 0), b = toWorld(getWidth(), getHeight() * part);
		Bitmap bitmap = texture.getBitmap();
		Rect src = new Rect(0, (int) (bitmap.getHeight() * (1 - part)), bitmap.getWidth(), bitmap.getHeight());
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setAlpha(alpha);
		canvas.drawBitmap(bitmap, src, new RectF(a[0], Director.BASE_HEIGHT - b[1], b[0], Director.BASE_HEIGHT - a[1]), paint);
	}
}

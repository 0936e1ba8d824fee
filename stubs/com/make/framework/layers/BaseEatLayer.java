// Replacement for the maker's game framework (no part of the product): the eat screen, with its
// bottom buttons, the edible pieces that a touch bites, and the screenshot that is shared, saved
// to the pictures or kept as a favorite.
package com.make.framework.layers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;

import com.make.framework.Ad.AdSpritePositionManager;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public abstract class BaseEatLayer extends BaseLayer {
	private static final String[] SELECTORS = { "preLayer", "onShareClick", "onAlbumClick", "onFavoriteClick", "startNewOne" };

	protected float[] btnsX, btnsY;
	protected String[] texturePaths;
	protected Layer bottomLayer, eatSpriteLayer;
	protected Button share, btnYes;
	protected Bitmap screenShot;
	private final Texture2D eatShape;

	/** eatSprite: the decoration's container of edible pieces; eatShape: the bite's shape. */
	public BaseEatLayer(Sprite eatSprite, Texture2D eatShape) {
		this.eatShape = eatShape;
		initNecessaryInfo();
		eatSpriteLayer = Layer.make();
		addChild(eatSpriteLayer, 8);
		for (Node piece : eatSprite.getChildren()) {
			Sprite copy = Sprite.make(((Sprite) piece).getTexture());
			copy.setPosition(piece.getPositionX(), piece.getPositionY());
			eatSpriteLayer.addChild(copy);
		}
		bottomLayer = Layer.make();
		addChild(bottomLayer, 50);
		for (int i = 0; i < texturePaths.length; i++) {
			Button button = texturePaths[i] == null ? Button.make(null, null, null, null, this, SELECTORS[i])
					: makeButton(texturePaths[i], this, SELECTORS[i]);
			button.setAnchor(0, 0);
			button.setPosition(btnsX[i], btnsY[i]);
			button.setVisible(texturePaths[i] != null);
			bottomLayer.addChild(button);
			if (i == 1) {
				share = button;
			}
		}
		AdSpritePositionManager.getInstance().addAdSprite(bottomLayer);
		btnYes = makeButton(MKDialogFactory.getInstance().okPath, null, null);
	}

	public abstract void initNecessaryInfo();

	public abstract void onShareClick();

	public abstract void startNewOne();

	/** 2: saved to the pictures or not; 3: added to the favorites or not. */
	public abstract void completeOperate(int operateType, boolean isSuccess);

	/** Takes this layer off; the decoration is shown again. */
	public void preLayer() {
		gameScene.removeLayer(this);
	}

	/** The screen without the bottom buttons, into screenShot. */
	public void screenShot() {
		bottomLayer.setVisible(false);
		screenShot = Director.getInstance().screenshot();
		bottomLayer.setVisible(true);
	}

	private boolean saveScreenShot(File file) {
		screenShot();
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			return screenShot.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			return false;
		}
	}

	/** Shares the screenshot through a chooser, with the subject and text. */
	protected void sharePicture(String subject, String content) {
		File file = new File(context.getExternalCacheDir(), "share.png");
		if (saveScreenShot(file)) {
			Intent send = new Intent(Intent.ACTION_SEND).setType("image/png");
			send.putExtra(Intent.EXTRA_SUBJECT, subject);
			send.putExtra(Intent.EXTRA_TEXT, content);
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			context.startActivity(Intent.createChooser(send, subject));
		}
	}

	/** Saves the screenshot to the device's pictures. */
	public void onAlbumClick() {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File file = BaseFavoriteLayer.newPictureFile(dir);
		boolean ok = saveScreenShot(file);
		if (ok) {
			MediaScannerConnection.scanFile(context, new String[] { file.getPath() }, null, null);
		}
		completeOperate(2, ok);
	}

	/** Keeps the screenshot as a new favorite picture. */
	public void onFavoriteClick() {
		completeOperate(3, saveScreenShot(BaseFavoriteLayer.newPictureFile(BaseFavoriteLayer.favoriteDir(context))));
	}

	/** A touch that begins on an edible piece bites it there: the eat shape marks the bite. */
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		if (eatSpriteLayer.isEnabled()) {
			List<Node> pieces = eatSpriteLayer.getChildren();
			for (int i = pieces.size() - 1; i >= 0; i--) {
				Node piece = pieces.get(i);
				if (piece.hitTest(event.getX(), event.getY())) {
					float[] p = piece.toLocal(event.getX(), event.getY());
					Sprite bite = Sprite.make(eatShape);
					bite.setPosition(p[0], p[1]);
					piece.addChild(bite);
					break;
				}
			}
		}
		return true;
	}
}

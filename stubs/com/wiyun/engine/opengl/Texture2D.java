// Stand-in for the game engine's texture (no part of the product): an image read from the app's
// assets (or given as a bitmap), with the image's size. A missing image fails loudly.
package com.wiyun.engine.opengl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.wiyun.engine.nodes.Director;

import java.io.IOException;
import java.io.InputStream;

public class Texture2D {
	private final Bitmap bitmap;
	private final String name;

	private Texture2D(Bitmap bitmap, String name) {
		this.bitmap = bitmap;
		this.name = name;
	}

	public static Texture2D make(String assetPath) {
		return TextureManager.getInstance().get(assetPath);
	}

	public static Texture2D make(Bitmap bitmap) {
		return new Texture2D(bitmap, "bitmap");
	}

	static Texture2D load(String assetPath) {
		try (InputStream in = Director.getInstance().getContext().getAssets().open(assetPath)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				throw new IllegalArgumentException("not an image: " + assetPath);
			}
			return new Texture2D(bitmap, assetPath);
		} catch (IOException e) {
			throw new IllegalArgumentException("no image " + assetPath, e);
		}
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	/** The asset path the image was read from. */
	@Override
	public String toString() {
		return name;
	}
}

// Replacement for the maker's game framework (no part of the product): the favorites screen's
// pictures, kept as files of the app, oldest first, and their deletion.
package com.make.framework.layers;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.wiyun.engine.opengl.Texture2D;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public abstract class BaseFavoriteLayer extends BaseLayer {
	protected ArrayList<Texture2D> texs = new ArrayList<>();
	protected ArrayList<String> mFavoirteFileNames = new ArrayList<>();
	protected int currentPicIndex;
	protected String[] btnPaths, texts;
	protected float[] pointX, pointY, editPoint;
	protected String editPath;

	public BaseFavoriteLayer() {
		File[] files = favoriteDir(context).listFiles();
		if (files != null) {
			Arrays.sort(files);
			BitmapFactory.Options half = new BitmapFactory.Options();
			half.inSampleSize = 2;
			for (File file : files) {
				try (FileInputStream in = new FileInputStream(file)) {
					texs.add(Texture2D.make(BitmapFactory.decodeStream(in, null, half)));
					mFavoirteFileNames.add(file.getName());
				} catch (IOException e) {
					Log.w("BaseFavoriteLayer", "cannot read " + file, e);
				}
			}
		}
		initNecessaryInfo();
	}

	static File favoriteDir(Context context) {
		return new File(context.getFilesDir(), "favorites");
	}

	/** A new file in the folder, named by the time so that names sort oldest first. */
	static File newPictureFile(File dir) {
		long time = System.currentTimeMillis();
		File file;
		while ((file = new File(dir, String.format("%015d.png", time))).exists()) {
			time++;
		}
		return file;
	}

	public abstract void initNecessaryInfo();

	/** texts[2] and texts[3]: the title and the question; yes deletes the current picture. */
	protected void showDeleteDialog() {
		getDialog(texts[2], texts[3], 2).show(true);
	}

	/** Deletes the picture at currentPicIndex; false when it could not. */
	public boolean deletePicture() {
		if (currentPicIndex < 0 || currentPicIndex >= texs.size()
				|| !new File(favoriteDir(context), mFavoirteFileNames.get(currentPicIndex)).delete()) {
			return false;
		}
		texs.remove(currentPicIndex);
		mFavoirteFileNames.remove(currentPicIndex);
		return true;
	}

	@Override
	public void onDialogYes(int type) {
		if (type == 2) {
			deletePicture();
		} else {
			super.onDialogYes(type);
		}
	}
}

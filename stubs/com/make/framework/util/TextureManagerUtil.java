// Replacement for the maker's game framework (no part of the product): makes textures into a
// layer's list so that the layer can let go of them together.
package com.make.framework.util;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;

import java.util.ArrayList;

public class TextureManagerUtil {
	public Texture2D createTexture(String path, ArrayList<Texture2D> list) {
		Texture2D texture = Texture2D.make(path);
		if (list != null) {
			list.add(texture);
		}
		return texture;
	}

	/** Empties the list; with removeFromCache its textures also leave the engine's cache. */
	public void recycle(ArrayList<Texture2D> list, boolean removeFromCache) {
		if (removeFromCache) {
			for (Texture2D texture : list) {
				TextureManager.getInstance().removeTexture(texture, true);
			}
		}
		list.clear();
	}
}

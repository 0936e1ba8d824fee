// Stand-in for the game engine's texture cache (no part of the product): one texture a path.
package com.wiyun.engine.opengl;

import java.util.HashMap;

public class TextureManager {
	private static final TextureManager instance = new TextureManager();
	private final HashMap<String, Texture2D> textures = new HashMap<>();

	public static TextureManager getInstance() {
		return instance;
	}

	synchronized Texture2D get(String path) {
		Texture2D texture = textures.get(path);
		if (texture == null) {
			texture = Texture2D.load(path);
			textures.put(path, texture);
		}
		return texture;
	}

	/** Drops the texture from the cache; the next make of its path reads the image again. */
	public synchronized void removeTexture(Texture2D texture, boolean removeAll) {
		textures.values().remove(texture);
	}
}

// Replacement for the maker's audio factory (no part of the product): makes the sounds and music
// of a layer. Sound output is a device: they load nothing and keep only their state.
package com.make.framework.audio;

public class Audio {
	public Sound newSound(String path) {
		return new Sound(path);
	}

	public Music newMusic(String path) {
		return new Music(path);
	}
}

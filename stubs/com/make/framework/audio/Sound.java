// Stand-in for a short sound (no part of the product): sound output is a device, so it loads
// nothing and logs each play with its volume.
package com.make.framework.audio;

import android.util.Log;

public class Sound {
	private final String path;
	private boolean disposed;

	Sound(String path) {
		this.path = path;
	}

	public void play(float volume) {
		if (!disposed) {
			Log.d("Sound", "play " + path + " at " + volume);
		}
	}

	public void dispose() {
		disposed = true;
	}
}

// Stand-in for music (no part of the product): sound output is a device, so it loads nothing and
// keeps its state (playing, paused, volume, looping), logging what it is asked to do.
package com.make.framework.audio;

import android.util.Log;

public class Music {
	private final String path;
	private boolean playing, paused, looping;

	Music(String path) {
		this.path = path;
	}

	public void setVolume(float volume) {
		Log.d("Music", path + " volume " + volume);
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public void play() {
		playing = true;
		paused = false;
		Log.d("Music", "play " + path + (looping ? ", looping" : ""));
	}

	public void pause() {
		if (playing) {
			playing = false;
			paused = true;
		}
	}

	public void stop() {
		playing = false;
		paused = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	public boolean isPause() {
		return paused;
	}

	public void dispose() {
		stop();
	}
}

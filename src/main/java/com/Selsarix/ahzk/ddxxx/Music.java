package com.Selsarix.ahzk.ddxxx;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The background music, looping. PauseMusic is called every frame while the game is over, so it
 * pauses only a player that is playing.
 */
public class Music {

	Context context;
	MediaPlayer mediaPlayer;

	public Music(Context context) {
		this.context = context;
	}

	public void PlayMusic(int track) {
		switch (track) {
		case 1:
			mediaPlayer = MediaPlayer.create(context, R.raw.music);
			break;
		}
		if (mediaPlayer != null) {
			mediaPlayer.setLooping(true);
			mediaPlayer.start();
		}
	}

	public void PauseMusic() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	public void StartMusic() {
		if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();
		}
	}
}

package hfg.sound;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one looping background music at a time.
 */
public final class BgmPlayer {
	private static BgmPlayer instance;

	public static BgmPlayer getInstance() {
		if (instance == null) {
			instance = new BgmPlayer();
		}
		return instance;
	}

	/* null while no music is prepared */
	private MediaPlayer player;
	private float volume = 1.0f;

	private BgmPlayer() {}

	/**
	 * Replaces the current music with the file of afd, prepared and looping but not started.
	 * afd is closed here. On failure the exception is passed on and no music is left.
	 */
	public void setBgm(AssetFileDescriptor afd) throws IOException {
		release();
		MediaPlayer mp = new MediaPlayer();
		try {
			mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			mp.setLooping(true);
			mp.setVolume(volume, volume);
			mp.prepare();
		} catch (IOException | RuntimeException e) {
			mp.release();
			throw e;
		} finally {
			afd.close();
		}
		player = mp;
	}

	public void play() {
		if (player != null) {
			player.start();
		}
	}

	public void pause() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	/**
	 * Frees the music. setBgm can prepare new music afterwards.
	 */
	public void release() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	/**
	 * From 0 to 1. The volume is kept for music set later.
	 */
	public void setVolume(float volume) {
		this.volume = volume;
		if (player != null) {
			player.setVolume(volume, volume);
		}
	}
}

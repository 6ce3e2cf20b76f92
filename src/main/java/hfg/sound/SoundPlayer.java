package hfg.sound;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;

/**
 * Short sound effects, loaded once under a name and played by that name.
 */
public final class SoundPlayer {
	private static SoundPlayer instance;

	public static SoundPlayer getInstance() {
		if (instance == null) {
			instance = new SoundPlayer();
		}
		return instance;
	}

	private static final int MAX_STREAMS = 8;

	/* null until the first sound is added, and again after release */
	private SoundPool pool;
	private final HashMap<String, Integer> sound_ids = new HashMap<String, Integer>();
	private float volume = 1.0f;

	private SoundPlayer() {}

	/**
	 * Loads the file of afd under name and closes afd. Loading finishes in the background, so a
	 * sound played before that is not heard.
	 */
	@SuppressWarnings("deprecation")
	public void addSound(String name, AssetFileDescriptor afd) throws IOException {
		if (pool == null) {
			// The constructor, not SoundPool.Builder, so that API levels below 21 work too.
			pool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
		}
		sound_ids.put(name, pool.load(afd, 1));
		afd.close();
	}

	/**
	 * Plays the sound once at the current volume. An unknown name plays nothing.
	 */
	public void playSound(String name) {
		Integer id = sound_ids.get(name);
		if (id != null) {
			pool.play(id, volume, volume, 1, 0, 1.0f);
		}
	}

	/**
	 * From 0 to 1, for the sounds played after this call.
	 */
	public void setVolume(float volume) {
		this.volume = volume;
	}

	/**
	 * Frees every sound. addSound can load new ones afterwards.
	 */
	public void release() {
		if (pool != null) {
			pool.release();
			pool = null;
		}
		sound_ids.clear();
	}
}

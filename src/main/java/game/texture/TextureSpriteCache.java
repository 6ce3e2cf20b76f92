/*
 * Keeps one TextureSpriteBuffer per sprite name behind a lazily created singleton. Each load
 * method builds a buffer from a frame pool, an action pool and an atlas, then registers it,
 * skipping names already cached. getAction turns a sprite name and an action name into a new
 * Action, and the release methods recycle buffers and drop them from the map.
 */
package game.texture;

import android.content.res.AssetManager;
import android.text.TextUtils;

import db.core.Enemy;
import db.core.Player;

import java.util.HashMap;

public final class TextureSpriteCache {

	final private HashMap<String, TextureSpriteBuffer> texturePool = new HashMap<String, TextureSpriteBuffer>();
	private static TextureSpriteCache instance;

	public static TextureSpriteCache getInstance() {
		if (instance == null) {
			instance = new TextureSpriteCache();
		}
		return instance;
	}

	private TextureSpriteCache() {
	}

	public void release() {
		for (String key : texturePool.keySet()) {
			texturePool.get(key).release();
		}
		texturePool.clear();
	}

	/**
	 * A sprite is kept when its name occurs as a substring of exceptSpriteNames, so "hero,slime"
	 * keeps both "hero" and "slime"; all others are released. Null or empty releases everything.
	 */
	public void release(String exceptSpriteNames) {
		if (exceptSpriteNames == null || exceptSpriteNames.length() == 0) {
			release();
			return;
		}
		HashMap<String, TextureSpriteBuffer> temp = new HashMap<String, TextureSpriteBuffer>();
		for (String key : texturePool.keySet()) {
			if (exceptSpriteNames.contains(key)) {
				temp.put(key, texturePool.get(key));
			} else {
				texturePool.get(key).release();
			}
		}
		texturePool.clear();
		texturePool.putAll(temp);
	}

	public void releaseSpecifiedSprite(String sprite_name) {
		if (texturePool.containsKey(sprite_name)) {
			texturePool.get(sprite_name).release();
			texturePool.put(sprite_name, null);
			texturePool.remove(sprite_name);
		}
	}

	public boolean isSpriteCached(String sprite_name) {
		return texturePool.containsKey(sprite_name);
	}

	public boolean isActionCached(String sprite_name, String action_name) {
		if (texturePool.containsKey(sprite_name)) {
			return texturePool.get(sprite_name).hasAction(action_name);
		}
		return false;
	}

	public Action getAction(String sprite_name, String action_name, int direction, int attack) {
		Action action = null;
		if (!TextUtils.isEmpty(sprite_name) && !TextUtils.isEmpty(action_name) && texturePool.containsKey(sprite_name)) {
			// Direction becomes 1 when positive and -1 otherwise, so 0 becomes -1. Empty names or
			// an uncached sprite give null.
			action = texturePool.get(sprite_name).getAction(action_name, direction > 0 ? 1 : -1, attack);
		}
		return action;
	}

	public void loadEffect(AssetManager am) {
		// Cached names are skipped, so reloading a sprite needs releaseSpecifiedSprite first. A
		// buffer enters the map only after its frames, actions and atlas are loaded.
		if (am == null || texturePool.containsKey(Texture.EFFECT)) {
			return;
		}

		TextureSpriteBuffer buffer = new TextureSpriteBuffer(Texture.EFFECT);
		buffer.initFramePool("effect.db");
		buffer.initActionPool("effect.db");
		buffer.loadTexture(am, "sprite/effect.json");
		texturePool.put(Texture.EFFECT, buffer);
	}

	public void loadPlayer(AssetManager am, Player player) {
		if (player == null || am == null || texturePool.containsKey(player.name)) {
			return;
		}

		TextureSpriteBuffer buffer = new TextureSpriteBuffer(player.name);
		buffer.initFramePool(player.db_file);
		buffer.initActionPool(player.db_file);
		buffer.loadTexture(am, player.textures);
		texturePool.put(player.name, buffer);
	}

	public void loadEnemy(AssetManager am, Enemy enemy) {
		if (enemy == null || am == null || texturePool.containsKey(enemy.name)) {
			return;
		}

		TextureSpriteBuffer buffer = new TextureSpriteBuffer(enemy.name);
		buffer.initFramePool(enemy.db_file);
		buffer.initActionPool(enemy.db_file);
		buffer.loadTexture(am, enemy.textures);
		texturePool.put(enemy.name, buffer);
	}
}

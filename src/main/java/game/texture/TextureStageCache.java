/*
 * Lazily created singleton holding the current Stage. load builds it from a stage config and
 * attaches background and foreground layers, and release frees and clears it.
 */
package game.texture;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import hfg.content.AssetLoader;

import org.json.JSONObject;

public final class TextureStageCache {

	private static TextureStageCache instance;

	public static TextureStageCache getInstance() {
		if (instance == null) {
			instance = new TextureStageCache();
		}
		return instance;
	}

	private TextureStageCache() {
	}

	public void release() {
		if (stage != null) {
			stage.release();
		}
		stage = null;
	}

	private Stage stage;

	public Stage getStageEntity() {
		return stage;
	}

	public void load(AssetManager am, db.core.Stage stageConfig) {
		if (stageConfig != null) {
			stage = new Stage(stageConfig);
			stage.setBackground(parseLayerJson(am, stageConfig.getBackGround()));
			stage.setForeground(parseLayerJson(am, stageConfig.getForeGround()));
		}
	}

	/**
	 * Returns null when the JSON is null, its texture path is empty or AssetLoader returns no
	 * image, so either layer may be null.
	 */
	private StageLayer parseLayerJson(AssetManager am, JSONObject json) {
		if (json != null) {
			String texture = json.optString("texture");
			if (texture != null && texture.length() > 0) {
				Bitmap img = AssetLoader.assetsImg(am, texture);
				if (img != null) {
					return new StageLayer(json, img);
				}
			}
		}
		return null;
	}
}

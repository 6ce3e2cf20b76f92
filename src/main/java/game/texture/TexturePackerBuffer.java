/*
 * Holds one sprite-sheet bitmap and a map from frame filename to that frame's rectangle on the
 * sheet. loadTexture fills both from an atlas JSON file and release empties them;
 * TextureSpriteBuffer builds its frame lookups on these rects.
 */
package game.texture;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;

import hfg.content.AssetLoader;
import hfg.util.FileUtil;
import hfg.util.JSONUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract class TexturePackerBuffer {

	final private HashMap<String, Rect> rects = new HashMap<String, Rect>();
	private Bitmap bitmap;

	public TexturePackerBuffer() {
	}

	/**
	 * Empty until both the sheet and at least one rect are present.
	 */
	public boolean isEmpty() {
		return bitmap == null || rects.isEmpty();
	}

	public void release() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		bitmap = null;
		rects.clear();
	}

	public boolean hasRect(String key) {
		return rects.containsKey(key);
	}

	public Rect getRect(String key) {
		return rects.get(key);
	}

	public Bitmap getBitmap(String key) {
		Rect rect = rects.get(key);
		// Cuts the named region out of the sheet as its own bitmap; an unknown name gives null.
		return rect != null ? Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height()) : null;
	}

	public final void loadTexture(AssetManager am, String json_name) {
		// A null manager, an empty name or unparseable JSON leaves the buffer unchanged. Rects are
		// added without clearing earlier ones, so a later duplicate filename replaces the earlier
		// rect.
		if (am == null || TextUtils.isEmpty(json_name)) {
			return;
		}

		JSONObject json_file = null;
		try {
			json_file = new JSONObject(AssetLoader.assetsTxt(am, json_name));
		} catch (JSONException e) {
		}

		if (json_file != null) {
			JSONArray frames = JSONUtil.getJsonArray(json_file, "frames");
			if (frames != null && frames.length() > 0) {
				for (int i = 0; i < frames.length(); i++) {
					String filename = JSONUtil.getString(frames, i, "filename");
					JSONObject item_frame = JSONUtil.getJsonObject(frames.optJSONObject(i), "frame");
					if (!TextUtils.isEmpty(filename) && item_frame != null) {
						// Sized at the origin, then moved to x,y: frame {x:64,y:32,w:16,h:24}
						// becomes Rect(64,32,80,56).
						Rect rect = new Rect(0, 0, item_frame.optInt("w"), item_frame.optInt("h"));
						rect.offsetTo(item_frame.optInt("x"), item_frame.optInt("y"));
						rects.put(filename, rect);
					}
				}
			}
			// The sheet path is the JSON file's folder joined with meta.image; nothing is loaded
			// when either part is empty.
			String folder = FileUtil.getFolderPath(json_name);
			String image = JSONUtil.getString(json_file, "meta", "image");
			if (!TextUtils.isEmpty(folder) && !TextUtils.isEmpty(image)) {
				bitmap = AssetLoader.assetsImg(am, folder + image);
			}
		}
	}
}

package hfg.content;

import android.content.res.AssetManager;
import android.text.TextUtils;

import hfg.util.FileUtil;
import hfg.util.JSONUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能說明：TextureAssetParser 負責將 sprite 資料從 asset 目錄讀取
 * 
 */
public abstract class TextureAssetParser extends TexturePackageParser {

	/** 透過存放在 asset 目錄中的 json 檔案，找尋相對應檔名的圖檔，並將各個 frame 交給 onFrameLoad 處理 */
	public final void loadTexture(AssetManager am, String assetJsonPath) {
		// step1. 透過 json 檔案取得 config 設定
		JSONObject json = null;
		// If the text fails to parse, json stays null, initSrcImage clears src, and the method
		// returns without loading any frame.
		try {
			json = new JSONObject(AssetLoader.assetsTxt(am, assetJsonPath));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// step2. 透過 config 內 image 取得對應點陣圖
		initSrcImage(am, json, FileUtil.getFolderPath(assetJsonPath));
		if (src == null || json == null || !json.has("frames")) {
			return;
		}

		JSONArray ja = json.optJSONArray("frames");
		if (ja == null || ja.length() <= 0) {
			return;
		}

		// Frames go to onFrameLoad in array order, and entries that are not objects are skipped.
		for (int i = 0; i < ja.length(); i++) {
			JSONObject item = ja.optJSONObject(i);
			if (item != null) {
				onFrameLoad(item);
			}
		}
	}

	/** 根據 config 內 image 取得對應點陣圖 */
	private final void initSrcImage(AssetManager am, JSONObject config, String folder_path) {
		// src is cleared first so that a failed lookup never leaves the previous image in place.
		src = null;
		if (am == null || config == null || TextUtils.isEmpty(folder_path)) {
			return;
		}

		String image = JSONUtil.getString(config, "meta", "image");
		if (!TextUtils.isEmpty(image)) {
			// The image name is appended directly to the folder path of the JSON file.
			src = AssetLoader.assetsImg(am, folder_path + image);
		}
	}
}

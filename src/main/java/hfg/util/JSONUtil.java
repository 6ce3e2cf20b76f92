package hfg.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a value through a path of keys, giving null instead of an exception when a key is
 * missing. For example, getString(json, "meta", "image") reads json.meta.image.
 */
public final class JSONUtil {

	private JSONUtil() {}

	/**
	 * The object that holds the last key of the path, or null when the way there is broken.
	 */
	private static JSONObject getParent(JSONObject json, String... path) {
		for (int i = 0; json != null && i < path.length - 1; i++) {
			json = json.optJSONObject(path[i]);
		}
		return json;
	}

	/**
	 * Numbers and booleans are given as text. A missing key or a JSON null gives null.
	 */
	public static String getString(JSONObject json, String... path) {
		JSONObject parent = getParent(json, path);
		String key = path[path.length - 1];
		return parent != null && !parent.isNull(key) ? parent.optString(key) : null;
	}

	/**
	 * The path starts at the object at index of the array.
	 */
	public static String getString(JSONArray array, int index, String... path) {
		return getString(array.optJSONObject(index), path);
	}

	public static JSONArray getJsonArray(JSONObject json, String... path) {
		JSONObject parent = getParent(json, path);
		return parent != null ? parent.optJSONArray(path[path.length - 1]) : null;
	}

	public static JSONObject getJsonObject(JSONObject json, String... path) {
		JSONObject parent = getParent(json, path);
		return parent != null ? parent.optJSONObject(path[path.length - 1]) : null;
	}
}

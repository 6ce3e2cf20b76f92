/*
 * Row of stage map configuration whose foreground and background columns hold JSON objects that
 * are parsed again on each call.
 */
package db.core;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 场景地图配置
 * */
public final class Stage {
	public int _id, width, height, land_z_min, land_z_max;
	public String foreground, background;

	public JSONObject getBackGround() {
		try {
			// Null, empty or malformed JSON text all return null.
			if (background != null && background.length() > 0) {
				return new JSONObject(background);
			}
		} catch (JSONException e) {
		}
		return null;
	}

	public JSONObject getForeGround() {
		try {
			if (foreground != null && foreground.length() > 0) {
				return new JSONObject(foreground);
			}
		} catch (JSONException e) {
		}
		return null;
	}
}

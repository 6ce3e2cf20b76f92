/*
 * Row of enemy configuration, with a helper that parses its AI script as a JSON array.
 */
package db.core;

import org.json.JSONArray;
import org.json.JSONException;

/*
 * 敌人配置
 * */
public final class Enemy {
	public int _id, hp, atk, def;
	public String name, db_file, ai_script;

	public String textures;
	public int body_width, body_height;
	
	@Override
	public boolean equals(Object o) {
		if (o != null && o instanceof Enemy) {
			Enemy enemy = (Enemy)o;
			// Enemies are equal when both id and name match; the name of the passed enemy must be
			// non-null.
			return enemy._id == _id && enemy.name.equals(name);
		}
		return false;
	}
	
	public JSONArray getAiScript() {
		// Both empty text and JSON that fails to parse yield null.
		if (ai_script == null || ai_script.length() == 0) return null;
		
		try {
			return new JSONArray(ai_script);
		} catch (JSONException e) {
		}
		
		return null;
	}
}

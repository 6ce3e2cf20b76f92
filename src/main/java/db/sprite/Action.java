/*
 * Row of a sprite action from a sprite database, with helpers that split its frame list and parse
 * its hit and blast effect settings from JSON text on each call.
 */
package db.sprite;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * - turn_back：精灵动作执行开始前转身
 * - frames：动作的帧索引，逗号分隔
 * - damage_rate：攻击方攻击力折算比例
 * - hit_sprite：命中特效配置(JSON)
 * - blast_sprite：爆炸特效配置(JSON)
 * - interrupt：可以被攻击打断
 * */
public final class Action {
	public int _id; // 编号
	public float damage_rate; // 伤害百分比
	public int hit_type; // 命中方式
	public int damage_type; // 伤害方式
	public int interrupt; // 可打断
	public int speed_x, speed_y; // x/y速度
	public boolean turn_back; // 转身
	public String name, action_type, frames, sound, next_action, hit_sprite, blast_sprite;

	public String[] getFrames() {
		String[] frames = null;
		if (this.frames != null && this.frames.length() > 0) {
			// The local named frames shadows the field, so this.frames is needed to read the
			// column; for example 1,2,3 yields three frame entries.
			frames = this.frames.split(",");
		}
		return frames;
	}

	public JSONObject getHitSprite() {
		try {
			// Returns null when the column is empty or its JSON does not parse; the blast getter
			// follows the same rule.
			if (hit_sprite != null && hit_sprite.length() > 0) {
				return new JSONObject(hit_sprite);
			}
		} catch (JSONException e) {
		}
		return null;
	}

	public JSONObject getBlastSprite() {
		try {
			if (blast_sprite != null && blast_sprite.length() > 0) {
				return new JSONObject(blast_sprite);
			}
		} catch (JSONException e) {
		}
		return null;
	}
}

/*
 * Row of playable character configuration.
 */
package db.core;

/*
 * 玩家配置
 * */
public final class Player {
	public int body_width, body_height;
	public int _id, hp, mp, atk, def, cost, spd;
	public String name, db_file, intro;
	public String thumb_head, thumb_body;
	/* 可用的连招，逗号分隔 */
	public String combat;
	public boolean unlock;

	public String textures;
	
	public String[] getCombatActions() {
		String[] combos = null; 
		if (combat != null && combat.length() > 0) {
			// A combat value of a,b,c yields three action names; nothing is trimmed, so spaces
			// stay part of the names.
			combos = combat.split(",");
		}
		return combos;
	}
}

/*
 * Row of battle level configuration, with helpers that load the level's enemies and boss through
 * an Enemy DAO.
 */
package db.core;

import hfg.orm.SQLiteDao;

import java.util.ArrayList;

/*
 * 关卡配置
 * */
public final class Battle {
	/*
	 * 杀死怪物的数量
	 * */
	public int enemy_kill;
	
	/*
	 * 生存秒数
	 * */
	public int survive_seconds;
	
	public int _id, boss_id;
	public String name, enemy_ids, bgm;
	public int stage_id;

	/*
	 * 所有出现在这张地图上的怪物
	 * */
	public ArrayList<Enemy> getEnemies(SQLiteDao<Enemy> dao) {
		if (enemy_ids != null && enemy_ids.length() > 0) {
			// enemy_ids is placed as-is inside an IN clause, so it must be a comma-separated id
			// list such as 3,5,8.
			return dao.query("_id IN(" + enemy_ids + ")", null, null, null, null);
		}
		return null;
	}
	/*
	 * 关卡Boss
	 * */
	public Enemy getBoss(SQLiteDao<Enemy> dao) {
		// A boss_id of zero or less means the level has no boss.
		if (boss_id > 0) {
			return dao.querySingleEntity("_id=" + boss_id, null, null, null, null);
		}
		return null;
	}
}

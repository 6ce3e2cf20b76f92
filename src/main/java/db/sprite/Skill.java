/*
 * Row of a skill with its energy need, cooldown and comma-separated action list.
 */
package db.sprite;

public final class Skill {
	public int _id, energy, cost; // 编号
	public long cold_down; // 单位：关卡时间帧
	public String name, intro, icon,actions;
	public boolean unlock;
	
	public String[] getActions() {
		String[] actions = null;
		if (this.actions != null && this.actions.length() > 0) {
			// Returns null for empty text, otherwise one entry per comma-separated action name.
			actions = this.actions.split(",");
		}
		return actions;
	}
}

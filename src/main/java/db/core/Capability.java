/*
 * Row of a player attribute setting, holding its name, value and cost.
 */
package db.core;

/*
 * 玩家属性配置
 * */
public final class Capability {

	/* 属性名称 */
	public String name;
	public int _id, value, cost;

}

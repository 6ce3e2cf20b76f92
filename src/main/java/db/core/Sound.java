package db.core;

/*
 * 音效配置
 * */
public final class Sound {
	/**
	 * _id is the primary key column the DbFactory DAOs use.
	 */
	public int _id;
	/* name the effect is played by, and its asset path */
	public String name, file;
}

/*
 * Holds the current battle's configuration, running stats and event listener in one shared
 * instance, and decides the win and the star rating from them. config and gameInterface are
 * assigned from outside, and initBattleInfo must run before battleData is read.
 */
package game;

import db.core.Battle;

public final class GameManager {
	
	/* 当前游戏控制器实例 */
	public GameInterface gameInterface;
	/* 游戏配置 */
	public Battle config;
	/* 当前游戏数据 */
	public BattleData battleData;
	
	private static GameManager instance;
	public static GameManager getInstance() {
		if (instance == null) {
			instance = new GameManager();
		}
		return instance;
	}

	private GameManager() {}
	
	public void initBattleInfo() {
		battleData = new BattleData();
	}
	
	/* 击杀对象达标 */
	public boolean isEnemyDefeatAchieve() {
		return battleData.getDefeatCnt() >= config.enemy_kill;
	}

	/*
	 * 关卡是否胜利：有Boss时需击杀达标且击败Boss，胜利时通知gameInterface
	 * */
	public boolean isBattleWin(boolean isBoss) {
		// With a boss, both the kill target and the boss flag are needed; without one, the kill
		// target alone wins.
		final boolean battleWin = config.boss_id > 0 ? isEnemyDefeatAchieve() && isBoss : isEnemyDefeatAchieve();
		if (battleWin) {
			gameInterface.onGameWin();
		}
		return battleWin;
	}

	public int getRankStars() {
		int stars = 1;
		// Starts at one star, adds one for beating survive_seconds and one for taking no hits; for
		// example, 40 s against a limit of 60 with 2 hits gives 2 stars.
		if (battleData.getGameTime() < config.survive_seconds) stars++;
		if (battleData.getHurtCnt() <= 0) stars++;
		return Math.min(stars, 3);
	}
}

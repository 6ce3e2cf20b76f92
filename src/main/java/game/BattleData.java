/*
 * Tracks one battle's running stats: kills, hits taken, gold, hit combos and pausable play time.
 * Play time is added to game_time whenever the timer is frozen, and the timer restarts on
 * unfreeze, so freeze and unfreeze calls are expected to alternate. The constructor starts timing
 * immediately.
 */
package game;

import hfg.util.TimeCipher;

/*
 * 关卡中的战斗数据
 * */
public final class BattleData {

	/* 当前累计击杀怪数量 */
	private int defeat_cnt;
	/* 当前累计被攻击次数 */
	private int hurt_cnt = 0;
	// 角色连击数(攻击间隔超过1500毫秒则重新计数)
	private int max_combat_cnt = 0;
	private int current_combat_cnt = 0;
	private long previous_hit_nano_time;

	private long game_time;
	private int gold;
	private final TimeCipher timer = new TimeCipher();

	public BattleData() {
		timer.setStartTime();
	}

	public void freezeGameTiming() {
		if (timer.isStarted()) {
			// The running segment is added before the reset, so the paused span that follows is
			// not counted.
			game_time += timer.getMillisDuration();
		}
		timer.reset();
	}

	public void unFreezeGameTiming() {
		timer.setStartTime();
	}

	/*
	 * 每次命中都需要更新
	 * */
	public void updateCombat() {
		final long hit_nano_time = System.nanoTime();
		
		// A gap over 1500 ms closes the current chain: with hits at 0, 800 and 2500 ms the chain
		// reaches 2, then the third hit records a max of 2 and starts again at 1.
		if (getHitDuration(hit_nano_time) > 1500L) {
			// 重新计算最大连击
			max_combat_cnt = Math.max(max_combat_cnt, current_combat_cnt);
			// 单段连击重新从1开始计数
			current_combat_cnt = 1;
		} else {
			current_combat_cnt++;
		}
		
		previous_hit_nano_time = hit_nano_time;
	}

	/*
	 * 已经进过的游戏时间(seconds单位)
	 * */
	public long getGameTime() {
		// Counts only frozen segments; time since the last unfreeze is left out until
		// freezeGameTiming runs.
		return game_time / 1000;
	}

	/*
	 * Timer已经累计的秒
	 * */
	protected long getTimerSeconds() {
		if (timer.isStarted()) {
			return (game_time + timer.getMillisDuration()) / 1000;
		}
		return game_time / 1000;
	}

	public int getDefeatCnt() {
		return defeat_cnt;
	}

	public void addDefeat(int delta) {
		defeat_cnt += delta;
	}

	public int getHurtCnt() {
		return hurt_cnt;
	}

	/*
	 * 被击次数增加
	 * */
	public void addHurtCnt() {
		hurt_cnt++;
	}
	
	public int getMaxCombatCnt() {
		// Includes the chain still in progress, which reaches max_combat_cnt only when a later hit
		// breaks it.
		return Math.max(max_combat_cnt, current_combat_cnt);
	}
	
	/*
	 * 当前连击
	 * */
	public int getCurrentCombatCnt() {
		return current_combat_cnt;
	}

	public final int getGold() {
		return gold;
	}

	public void addGold(int delta) {
		gold += delta;
	}

	public boolean isCombatCntVisible() {
		// Shown only for chains of two or more hits whose last hit was under 1500 ms ago.
		return current_combat_cnt > 1 && getHitDuration(System.nanoTime()) < 1500L;
	}
	
	private long getHitDuration(long nano_time) {
		// Milliseconds since the last recorded hit, measured from the current nanoTime.
		return (System.nanoTime() - previous_hit_nano_time) / 1000000L;
	}
}

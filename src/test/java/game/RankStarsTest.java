/*
 * Checks how GameManager.getRankStars scores a battle from its BattleData. Game time counts only
 * the unfrozen stretches, and the time star depends on the battle's survive_seconds. The test sets
 * up a battle, moves real clock time through freeze and unfreeze calls, and then changes the limit
 * and the hit count.
 */
package game;

import static org.junit.Assert.assertEquals;

import app.TestApp;

import db.DbFactory;
import db.core.Battle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankStarsTest {

	/** 1 star, +1 under survive_seconds of game time (pauses left out), +1 with no hit taken. */
	@Test
	public void starsCountPlayedTimeAndHits() throws Exception {
		TestApp.start();
		GameManager gm = GameManager.getInstance();
		gm.config = (Battle) DbFactory.getInstance().getCoreDbORM(Battle.class)
				.querySingleEntity("_id=1", null, null, null, null);
		gm.initBattleInfo();
		BattleData data = gm.battleData;
		// A fresh battle has no played time and no hits, so it gets all 3 stars.
		assertEquals(3, gm.getRankStars());

		Thread.sleep(600);
		// Counted so far is 600 ms; the second freeze falls inside the pause, and the unfreeze
		// leaves the 1000 ms pause out. Adding the 500 ms after it gives 1100 ms, which reads as
		// 1.
		data.freezeGameTiming();
		Thread.sleep(1000); // paused
		data.freezeGameTiming();
		data.unFreezeGameTiming();
		Thread.sleep(500);
		data.freezeGameTiming();
		assertEquals(1, data.getGameTime());

		gm.config.survive_seconds = 1; // 1 s is not under 1 s
		assertEquals(2, gm.getRankStars());
		data.addHurtCnt();
		assertEquals(1, gm.getRankStars());
		// 1 s is under a 2 s limit, so the time star comes back while the hit star stays lost.
		gm.config.survive_seconds = 2;
		assertEquals(2, gm.getRankStars());
	}
}

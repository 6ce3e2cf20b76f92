package game.logic;

import static org.junit.Assert.*;

import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import app.TestApp;

import db.DbFactory;
import db.core.Battle;
import db.core.Enemy;
import db.core.Player;
import db.core.Stage;

import game.BattleData;
import game.GameInterface;
import game.GameManager;
import game.texture.TextureSpriteCache;
import game.texture.TextureStageCache;
import game.texture.TextureUICache;

import hfg.mvs.AppMacros;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules a battle rests on, with the shipped roles, enemies and battles. */
@RunWith(RobolectricTestRunner.class)
public class BattleRulesTest {
	private final Canvas canvas = new Canvas();
	private final Rect camera = new Rect(0, 0, 533, 320);
	private final ArrayList<SpFlight> noFlights = new ArrayList<>();
	private final Set<SpEnemy> known = Collections.newSetFromMap(new IdentityHashMap<>());
	private final List<SpEnemy> beforeGoal = new ArrayList<>(), afterGoal = new ArrayList<>();
	private Player swordsman, monk;
	private SpPlayer hero;
	private SceneStage scene;
	private PlayerStatusLayer status;
	private final List<Integer> winsAt = new ArrayList<>(); // defeats at each win
	private boolean fighting;

	@Before
	public void setUp() {
		AssetManager am = TestApp.start().getAssets();
		AppMacros.DEVICE_SCREEN_RECT = new RectF(0, 0, 800, 480);
		TextureSpriteCache sprites = TextureSpriteCache.getInstance();
		sprites.release();
		TextureUICache.getInstance().loadTexture(am, "sprite/ui.json");
		TextureStageCache.getInstance().release();
		TextureStageCache.getInstance().load(am, row(Stage.class, 1));
		sprites.loadEffect(am);
		swordsman = row(Player.class, 1);
		monk = row(Player.class, 2);
		sprites.loadPlayer(am, swordsman);
		sprites.loadPlayer(am, monk);
		for (int id = 1; id <= 3; id++) sprites.loadEnemy(am, row(Enemy.class, id));
		battle(1);
		hero = at(new SpPlayer(swordsman), "STAND");
	}

	/** The hero's ATK1 on bandits through SpEnemyGroup.update, then a bandit's ATK2 on the hero. */
	@Test
	public void attackOnTheLineDamagesOncePerReactionAndCountsHits() {
		SpEnemyGroup group = new SpEnemyGroup(null, null);
		SpEnemy bandit = bandit(150, 253), offLine = bandit(150, 285);
		List<SpEnemy> inGroup = get(group, "enemies");
		inGroup.add(bandit);
		inGroup.add(offLine);
		hero.setAction("ATK1", 1);
		while (!hero.isEffecting()) hero.update();
		RectF blade = hero.getEffectRectangles();
		group.update(hero, noFlights);
		// 1.0 x attack 20, less defense 2; damage type 10 on land: HIT, turned to the attacker,
		// pushed to 76 ahead of it
		assertEquals(42, bandit.property.hp, 0);
		assertEquals("HIT", bandit.getCurActionName());
		assertEquals(-1, bandit.getCurDirection());
		assertEquals(176, bandit.position.x, 0);
		assertEquals(1, data().getCurrentCombatCnt());
		// the blade overlaps this body too, but 35 deep away
		assertTrue(offLine.collisionAt(blade));
		assertEquals(60, offLine.property.hp, 0);
		inGroup.remove(1); // by index: sprites are equal by name and id

		// still on the blade: the same attack does not land twice
		group.update(hero, noFlights);
		assertTrue(bandit.collisionAt(blade));
		assertEquals(42, bandit.property.hp, 0);
		for (int i = 0; i < 40 && bandit.getCurActionName().startsWith("HIT"); i++) {
			hero.update();
			group.update(hero, noFlights);
			bandit.draw(canvas, camera);
		}
		assertFalse(bandit.getCurActionName().startsWith("HIT"));
		assertEquals(42, bandit.property.hp, 0);
		assertEquals(1, data().getCurrentCombatCnt());
		// out of the reaction, the same attack lands again and the combo goes on
		hero.setAction("ATK1", 1);
		while (!hero.isEffecting()) hero.update();
		group.update(hero, noFlights);
		assertEquals(24, bandit.property.hp, 0);
		assertEquals(2, data().getCurrentCombatCnt());

		// the bandit's ATK2 (1.2 x 12 = 14, less defense 5, type 20) hurts the hero
		while (!hero.action.isLastFrame()) hero.update();
		while (!bandit.action.isLastFrame()) bandit.action.update();
		assertTrue(bandit.setAction("ATK2", -1));
		while (!bandit.isEffecting()) bandit.action.update();
		group.update(hero, noFlights);
		assertEquals("HIT_LOW", hero.getCurActionName());
		assertEquals(191, hero.property.hp, 0);
		assertEquals(1, data().getHurtCnt());
		assertEquals(2, data().getCurrentCombatCnt());

		// a rise that turns into the fall is one reaction: the launching blow does not land again
		SpPlayer launcher = at(new SpPlayer(swordsman), "ATK3");
		SpEnemy launched = bandit(180, 250);
		launched.hitBy(launcher);
		for (int i = 0; i < 40 && !launched.getCurActionName().equals("HIT_FALL"); i++) {
			launched.update();
			launched.draw(canvas, camera);
		}
		assertEquals("HIT_FALL", launched.getCurActionName());
		launched.hitBy(launcher);
		assertEquals(32, launched.property.hp, 0);
	}

	/** Each damage type the shipped attacks carry, on a bandit (hp 60, def 2) on land and in the air. */
	@Test
	public void reactionAndDamageFollowTheAttack() {
		Enemy weakling = row(Enemy.class, 1);
		weakling.atk = 1;
		Object[][] land = { // attacker, reaction, damage, launch speed
				{ at(new SpPlayer(swordsman), "ATK1"), "HIT", 18, null }, // type 10
				{ at(new SpPlayer(swordsman), "ATK2"), "HIT_LOW", 22, null }, // 20
				{ at(new SpPlayer(swordsman), "ATK3"), "HIT_RISE", 28, -10f }, // 11
				{ at(new SpPlayer(swordsman), "FIREBALL"), "HIT_DOWN", 38, null }, // 21, 2.0 x 20
				{ at(new SpPlayer(monk), "ATK2"), "HIT", 19, null }, // 30: 1.2 x 18 = 21.6 cut to 21
				{ at(new SpPlayer(monk), "UPPER"), "HIT_RISE", 25, -4f }, // 31
				{ at(new SpPlayer(monk), "ATK3"), "HIT_RISE", 25, -6f }, // 32
				{ at(new SpPlayer(weakling), "ATK1"), "HIT", 1, null }, // 1 against defense 2
		};
		for (Object[] c : land) {
			SpEnemy e = bandit(180, 250);
			e.hitBy((SpPlayer) c[0]);
			String what = ((SpPlayer) c[0]).getCurActionName();
			check(what, e, c);
			assertEquals(what, 60 - (int) c[2], e.property.hp, 0);
			// already 76 or more ahead: pushed 8 further
			assertEquals(what, 188, e.position.x, 0);
		}
		Object[][] air = {
				{ at(new SpPlayer(monk), "ATK1"), "HIT_AIR", 0, null }, // 10
				{ at(new SpPlayer(monk), "ATK_AIR"), "HIT_FALL", 0, null }, // 21
				{ at(new SpPlayer(monk), "UPPER"), "HIT_RISE", 0, -4f }, // 31
				{ at(new SpPlayer(monk), "ATK3"), "HIT_RISE", 0, -6f }, // 32
		};
		for (Object[] c : air) {
			SpEnemy e = bandit(180, 250);
			e.hitBy(at(new SpPlayer(swordsman), "UPPER"));
			e.update();
			assertTrue(e.isAboveAir());
			e.hitBy((SpPlayer) c[0]);
			check("air " + ((SpPlayer) c[0]).getCurActionName(), e, c);
		}
	}

	/** Battle 1: no boss, 5 kills. The dead are removed after a second and counted at once. */
	@Test
	public void removalThatMeetsTheGoalWinsWithoutBoss() throws Exception {
		scene(battle(1));
		waitRemoval(strikeNew(4));
		assertEquals(4, data().getDefeatCnt());
		assertTrue(winsAt.isEmpty());
		// two fall together: the win comes at the 5th removal, not later
		List<SpItem> drops = waitRemoval(strikeNew(2));
		assertEquals(5, (int) winsAt.get(0));
		assertEquals(6, data().getDefeatCnt());
		assertTrue("no drop once won", drops.isEmpty());
	}

	/** Battle 2: 6 kills, then the Chief alone, once, on the HP bar; his removal wins. */
	@Test
	public void goalBringsTheBossOnceAndHisRemovalWins() throws Exception {
		scene(battle(2));
		waitRemoval(strikeNew(6));
		assertNull(get(status, "bossProperty"));
		assertEquals(6, data().getDefeatCnt());
		assertTrue(winsAt.isEmpty());

		for (int i = 0; i < 100; i++) frame();
		for (SpEnemy e : beforeGoal) assertFalse(e.isBoss);
		assertEquals("after the goal, the boss alone", 1, afterGoal.size());
		SpEnemy boss = afterGoal.get(0);
		assertTrue(boss.isBoss);
		assertEquals("Chief", boss.name);
		assertSame(boss.property, get(status, "bossProperty"));
		for (int i = 0; i < 100 && !kill(boss); i++) frame();
		List<SpItem> drops = waitRemoval(Collections.singletonList(boss));
		assertEquals(Collections.singletonList(7), winsAt);
		assertTrue("no drop once won", drops.isEmpty());
	}

	@Test
	public void heroPicksAnItemOnItsLineWithin16Units() {
		scene(null);
		String[] kinds = { "FOOD", "GOLD", "SCROLL" };
		// hp from 100 (ceiling 200), gold summed, mp from 0 (ceiling 100) plus the 1 regained
		float[][] expected = { { 130, 160, 200 }, { 100, 300, 800 }, { 31, 61, 100 } };
		for (int k = 0; k < 3; k++) {
			for (int lv = 1; lv <= 3; lv++) {
				hero.property.hp = 100;
				hero.property.mp = 0;
				SpItem item = drop(kinds[k] + lv, 116, 259);
				frame();
				float[] now = { hero.property.hp, data().getGold(), hero.property.mp };
				assertEquals(kinds[k] + lv, expected[k][lv - 1], now[k], 0);
				assertEquals("PICK", item.getCurActionName());
				// it stays while PICK plays, gives nothing more, then is removed
				int frames = 0;
				for (; frames < 10 && has(items(), item); frames++) frame();
				assertTrue(frames > 1 && frames < 10);
				assertEquals(now[0], hero.property.hp, 0);
				assertEquals(now[1], data().getGold(), 0);
			}
		}
	}

	@Test
	public void itemOffTheLineOutOfReachOrUnderAJumpStays() {
		scene(null);
		hero.property.hp = 100;
		SpItem far = drop("FOOD1", 117, 250), deep = drop("FOOD1", 100, 260);
		frame();
		hero.setAction("JUMP", 1);
		hero.update();
		SpItem under = drop("GOLD3", 100, 250);
		for (int i = 0; i < 10; i++) frame();
		assertTrue(hero.isAboveAir());
		for (SpItem item : new SpItem[] { far, deep, under }) {
			assertFalse("PICK".equals(item.getCurActionName()));
			assertTrue(has(items(), item));
		}
		assertEquals(100, hero.property.hp, 0);
		assertEquals(0, data().getGold());
	}

	private void check(String what, SpEnemy e, Object[] c) {
		assertEquals(what, c[1], e.getCurActionName());
		assertEquals(what, -1, e.getCurDirection());
		if (c[3] != null) assertEquals(what, (float) c[3], e.action.speed_x, 0);
	}

	/** Frames until n new enemies spawn; each is struck down as it appears. */
	private List<SpEnemy> strikeNew(int n) {
		List<SpEnemy> struck = new ArrayList<>();
		for (int i = 0; i < 40 * n && struck.size() < n; i++) {
			for (SpEnemy e : frame()) {
				if (struck.size() < n) {
					assertTrue(kill(e));
					struck.add(e);
				}
			}
		}
		assertEquals(n, struck.size());
		return struck;
	}

	/** The dead go to DIE, stay under a second, then go; returns the items dropped at that frame. */
	private List<SpItem> waitRemoval(List<SpEnemy> dead) throws InterruptedException {
		for (SpEnemy e : dead) {
			for (int i = 0; i < 40 && !"DIE".equals(e.getCurActionName()); i++) frame();
			assertEquals("DIE", e.getCurActionName());
		}
		frame();
		assertTrue(has(enemies(), dead.get(dead.size() - 1)));
		Thread.sleep(1100);
		List<SpItem> before = new ArrayList<>(items());
		frame();
		List<SpItem> drops = new ArrayList<>();
		for (SpItem item : items()) if (!has(before, item)) drops.add(item);
		for (SpEnemy e : dead) assertFalse(has(enemies(), e));
		for (SpItem item : drops) {
			assertTrue(item.getCurActionName(), item.getCurActionName().matches("(FOOD|GOLD|SCROLL)1"));
			boolean underADead = false;
			for (SpEnemy e : dead)
				underADead |= e.position.x == item.position.x && e.position.z == item.position.z;
			assertTrue(underADead && item.position.y == 0);
		}
		assertTrue(drops.size() <= dead.size());
		return drops;
	}

	private boolean kill(SpEnemy e) {
		e.property.hp = 1;
		e.hitBy(at(new SpPlayer(swordsman), "ATK1"));
		return e.property.hp == 0;
	}

	private void scene(Battle b) {
		hero = new SpPlayer(swordsman);
		status = new PlayerStatusLayer(hero, null);
		fighting = b != null;
		scene = new SceneStage(533, 320, 1.5f, hero, b == null ? null : b.getEnemies(DbFactory.getInstance().getCoreDbORM(Enemy.class)),
				b == null ? null : b.getBoss(DbFactory.getInstance().getCoreDbORM(Enemy.class)), status);
	}

	/** One frame; returns the enemies it spawned, filed by whether the goal was met before. */
	private List<SpEnemy> frame() {
		if (fighting) hero.property.hp = 200; // the hero outlives the enemies' blows
		scene.draw(canvas);
		List<SpEnemy> spawned = new ArrayList<>();
		for (SpEnemy e : enemies()) if (known.add(e)) spawned.add(e);
		(GameManager.getInstance().isEnemyDefeatAchieve() ? afterGoal : beforeGoal).addAll(spawned);
		return spawned;
	}

	private SpItem drop(String name, float x, float z) {
		SpItem item = new SpItem(name);
		item.setPosition(new Position(x, 0, z));
		((SceneListener) get(scene, "sceneListener")).addSprite(item);
		return item;
	}

	private List<SpEnemy> enemies() {
		return get(get(scene, "enemyGroup"), "enemies");
	}

	private List<SpItem> items() {
		return ((SpItemGroup) get(scene, "itemGroup")).getItems();
	}

	private SpEnemy bandit(float x, float z) {
		SpEnemy e = new SpEnemy(row(Enemy.class, 1), hero, (a, b) -> 0);
		e.setPosition(new Position(x, 0, z));
		return e;
	}

	private static SpPlayer at(SpPlayer role, String action) {
		role.setPosition(new Position(100, 0, 250));
		role.setAction(action, 1);
		return role;
	}

	private Battle battle(int id) {
		GameManager gm = GameManager.getInstance();
		gm.config = row(Battle.class, id);
		gm.initBattleInfo();
		gm.gameInterface = new GameInterface() {
			public void onGamePause() {}
			public void onGameResume() {}
			public void onGameWin() { winsAt.add(data().getDefeatCnt()); }
			public void onGameLose() {}
			public void onGameExit() {}
		};
		return gm.config;
	}

	private static BattleData data() {
		return GameManager.getInstance().battleData;
	}

	private static boolean has(List<?> list, Object o) {
		for (Object x : list) if (x == o) return true;
		return false;
	}

	@SuppressWarnings("unchecked")
	private static <T> T row(Class<T> c, int id) {
		return (T) DbFactory.getInstance().getCoreDbORM(c).querySingleEntity("_id=" + id, null, null, null, null);
	}

	@SuppressWarnings("unchecked")
	private static <T> T get(Object o, String field) {
		try {
			Field f = o.getClass().getDeclaredField(field);
			f.setAccessible(true);
			return (T) f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}

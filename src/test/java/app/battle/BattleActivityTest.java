/*
 * Robolectric tests that play battles end to end. A hub list row shows a loading dialog while an
 * AsyncTask, run inline here, loads textures and music; idling the main looper finishes the load,
 * and the hub starts BattleActivity, which the helpers build from that intent. Frames advance only
 * when a test calls BattleView.loopDraw, and touches go straight to onTouchEvent at points scaled
 * from a 480-high layout. Private game state is read and written by reflection through field, and
 * the After method pauses the loop thread however a test ends.
 */
package app.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.MainActivity;
import app.TestApp;

import game.BattleData;
import game.GameManager;
import game.logic.Position;
import game.logic.SpRole;
import game.texture.TextureSpriteCache;
import game.texture.TextureStageCache;

import hfg.mvs.AppMacros;
import hfg.mvs.R;
import hfg.util.PreferenceUtil;
import hfg.util.TimeCipher;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Battles played from the hub's list through touches on BattleView and frames drawn here. */
@RunWith(RobolectricTestRunner.class)
public class BattleActivityTest {

	/**
	 * Kept as a controller so a test can pause and resume the hub after the battle, as when
	 * returning to it.
	 */
	private ActivityController<MainActivity> hub;
	private ActivityController<BattleActivity> battle;
	private BattleView view;
	/**
	 * Shadow of the last MediaPlayer created, set by the create listener in openHub; the music
	 * checks read it.
	 */
	private ShadowMediaPlayer bgm;
	/**
	 * Only a target for loopDraw; nothing drawn on it is checked.
	 */
	private final Canvas canvas = new Canvas();

	@Test
	public void startLoadsTheChosenBattleAndBuildsTheViewFromRoleBattleAndSkills() throws Exception {
		TestApp.start();
		// The stored choice of role 2, which the hub loads as the Monk.
		PreferenceUtil.putInt("player_id", 2);
		ListView list = openHub();
		// The last row is the list's footer: clicking it opens no dialog and starts no screen.
		list.performItemClick(null, list.getCount() - 1, 0);
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(hub.get()).getNextStartedActivity());

		// Row 1 is the second battle, "Bandit Camp".
		list.performItemClick(null, 1, 1);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof ProgressDialog && loading.isShowing());
		// The battle's config is already set while the loading dialog still shows.
		assertEquals("Bandit Camp", GameManager.getInstance().config.name);
		// Runs the loading task's completion, posted to the main looper; it dismisses the dialog
		// and starts the battle screen.
		idle();
		assertFalse(loading.isShowing());
		assertNotNull(TextureStageCache.getInstance().getStageEntity());
		// The effect sheet, the chosen role and this battle's enemy and boss sprites are all
		// cached.
		for (String sprite : new String[] { "effect", "Monk", "Bandit", "Brute", "Chief" }) {
			assertTrue(sprite, TextureSpriteCache.getInstance().isSpriteCached(sprite));
		}
		// Prepared by the load, the music starts only once the battle screen is up, as checked
		// below.
		assertEquals(State.PREPARED, bgm.getState());
		openBattle();

		Object scene = field(view, "scene"), enemyGroup = field(scene, "enemyGroup");
		assertEquals("Monk", field(field(scene, "player"), "name"));
		// The status layer's copy of the hero's HP, 260 for this role.
		assertEquals(260f, field(field(field(view, "statusLayer"), "property"), "hp"));
		assertEquals(2, ((List<?>) field(enemyGroup, "enemies_config")).size());
		assertEquals("Chief", field(field(enemyGroup, "boss_config"), "name"));
		int skillButtons = 0;
		// Skill buttons are told apart from other controls by their class's simple name.
		for (Object control : (List<?>) field(field(view, "controller"), "children")) {
			if (control.getClass().getSimpleName().equals("TSCoolDownBtn")) skillButtons++;
		}
		assertEquals(1, skillButtons); // the Monk's one unlocked skill of two
		assertEquals(State.STARTED, bgm.getState());
		frames(21); // drawn frames: the first enemy comes, from this battle's list
		assertEquals(1, enemies().size());
		assertTrue(Arrays.asList("Bandit", "Brute").contains(field(enemies().get(0), "name")));
		battle.pause().stop().destroy();
	}

	@Test
	public void controlsMoveDodgeJumpAttackAndCastThroughTouches() throws Exception {
		startBattle(0);
		// The kill goal counts as met, so no enemy comes to interrupt the moves tried first.
		GameManager.getInstance().config.enemy_kill = 0;
		// s scales layout points from a 480-pixel-high screen to the device. With a 960-pixel
		// height, s = 2 and the joystick centre (88, 390) becomes (176, 780). Buttons on the right
		// side are placed from the width w.
		float s = AppMacros.DEVICE_SCREEN_RECT.height() / 480f, w = AppMacros.DEVICE_SCREEN_RECT.width();
		float joyX = 88 * s, joyY = 390 * s, off = 40 * s, atkX = w - 66 * s, atkY = 415 * s;
		float x = x(hero());

		// Pressed to the right of the joystick centre by off.
		touch(MotionEvent.ACTION_DOWN, joyX + off, joyY);
		frames(3);
		assertAct("RUN", 1);
		assertTrue(x(hero()) > x);
		// Dragged to the left side: the run turns around, direction -1.
		touch(MotionEvent.ACTION_MOVE, joyX - off, joyY);
		x = x(hero());
		frames(3);
		assertAct("RUN", -1);
		assertTrue(x(hero()) < x);
		// y of the shadow point is the depth on the ground; pushing the stick up lowers it.
		float z = pos(hero()).toShadowPoint().y;
		touch(MotionEvent.ACTION_MOVE, joyX, joyY - off);
		frames(3);
		assertTrue(pos(hero()).toShadowPoint().y < z);
		touch(MotionEvent.ACTION_UP, joyX, joyY - off);
		// One frame lets the release take effect before x is measured; after it the hero stays
		// still.
		frames(1);
		x = x(hero());
		frames(2);
		assertAct("STAND", -1);
		assertEquals(x, x(hero()), 0f);

		tap(joyX + off, joyY); // a quick second tap to the right dodges that way
		tap(joyX + off, joyY);
		assertAct("DODGE", 1);
		frames(2);
		assertTrue(x(hero()) > x);
		frames(10);
		assertAct("STAND", 1);

		tap(w - 57 * s, 333 * s);
		assertAct("JUMP_PREPARE", 1);
		// Waits at most 10 frames for the hero to leave the ground.
		for (int i = 0; i < 10 && pos(hero()).getDistanceToLand() == 0; i++) frames(1);
		assertAct("JUMP", 1);
		x = x(hero());
		touch(MotionEvent.ACTION_DOWN, joyX + off, joyY);
		frames(2);
		assertTrue(pos(hero()).getDistanceToLand() > 0);
		assertTrue(x(hero()) > x); // drifts toward the held side
		touch(MotionEvent.ACTION_UP, joyX + off, joyY);
		tap(atkX, atkY);
		assertAct("ATK_AIR", 1);
		// A bounded wait for the air attack to end in a landing.
		for (int i = 0; i < 40 && !act("STAND"); i++) frames(1);
		assertAct("STAND", 1);
		assertEquals(0f, pos(hero()).getDistanceToLand(), 0f);

		// Two fingers: the left holds the joystick up-right (a diagonal, not the right just
		// released, which would be a double tap) while the right taps attack.
		MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		// Pointer 0 keeps the default id 0; the second finger gets id 1.
		ids[1].id = 1;
		at[0].x = joyX + off; at[0].y = joyY - off; at[1].x = atkX; at[1].y = atkY;
		touch(MotionEvent.ACTION_DOWN, at[0].x, at[0].y);
		assertAct("RUN", 1);
		// The pointer's index goes into the action's high bits: with ACTION_POINTER_INDEX_SHIFT 8,
		// pointer 1 going down is 0x100 | ACTION_POINTER_DOWN (5) = 0x105.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | second, 2, ids, at, 0, 0, 1f, 1f, 0, 0, 0, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_UP | second, 2, ids, at, 0, 0, 1f, 1f, 0, 0, 0, 0));
		assertAct("ATK1", 1);
		touch(MotionEvent.ACTION_UP, at[0].x, at[0].y);
		tap(atkX, atkY); // pressed during ATK1: the combo goes on to ATK2 at its break frame
		// ATK2 starts when ATK1 reaches its break frame, within 10 frames.
		for (int i = 0; i < 10 && act("ATK1"); i++) frames(1);
		assertAct("ATK2", 1);
		for (int i = 0; i < 30 && !act("STAND"); i++) frames(1);

		// An enemy comes again and is put in the skill's way.
		GameManager.getInstance().config.enemy_kill = 5;
		// A bounded wait for the next enemy to come.
		for (int i = 0; i < 25 && enemies().isEmpty(); i++) frames(1);
		SpRole enemy = enemies().get(0);
		// Put 150 px ahead at the hero's own depth, in the line the fireball flies.
		enemy.setPosition(new Position(x(hero()) + 150, 0, pos(hero()).toShadowPoint().y));
		float mp = (Float) field(field(hero(), "property"), "mp");
		float skillX = w - 157 * s, skillY = 425 * s;
		tap(skillX, skillY);
		assertAct("FIRE", 1);
		assertEquals(mp - 30, field(field(hero(), "property"), "mp"));
		tap(skillX, skillY); // cooling down: refused, nothing spent
		assertEquals(mp - 30, field(field(hero(), "property"), "mp"));
		// The live list of the hero's flights, so frames drawn later change what it holds.
		List<?> flights = (List<?>) field(field(field(view, "scene"), "playerFlightGroup"), "flights");
		for (int i = 0; i < 10 && flights.isEmpty(); i++) frames(1);
		assertEquals(1, flights.size());
		Object fireball = flights.get(0);
		x = pos(fireball).toCanvasPoint().x;
		frames(1);
		assertTrue(pos(fireball).toCanvasPoint().x > x);
		for (int i = 0; i < 30 && !flights.isEmpty(); i++) frames(1);
		assertTrue(flights.isEmpty()); // spent on its one hit, well before its 45 frames
		// Below 60, the full HP the other tests restore enemies to, so the hit did damage.
		assertTrue(hp(enemy) < 60f);
		battle.pause().stop().destroy();
	}

	@Test
	public void pauseFreezesAndResumesQuitEndsBackIsSwallowedAndLeavingFreesTheBattle() throws Exception {
		Intent intent = startBattle(0);
		BattleActivity activity = battle.get();
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
		// Does to the stream what a volume key would; the key event below makes the activity copy
		// that level to the music.
		audio.setStreamVolume(AudioManager.STREAM_SYSTEM, max / 2, 0); // as a volume key does
		KeyEvent volumeUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP);
		activity.dispatchKeyEvent(volumeUp);
		// Music volume is the stream's share of its maximum: with a maximum of 15, int division
		// gives 15 / 2 = 7, and 7 / 15f is about 0.467.
		assertEquals(max / 2 / (float) max, bgm.getLeftVolume(), 1e-6f);
		PreferenceUtil.putBoolean("enable_bgm", false); // music switched off in the settings
		activity.dispatchKeyEvent(volumeUp);
		// With music off in the settings, the same key sets the music volume to 0.
		assertEquals(0f, bgm.getLeftVolume(), 0f);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Back is swallowed: the battle does not finish.
		assertFalse(activity.isFinishing());

		float s = AppMacros.DEVICE_SCREEN_RECT.height() / 480f;
		View panel = activity.findViewById(R.id.layout_pause);
		assertEquals(View.GONE, panel.getVisibility());
		// The pause button, at the layout's top left.
		tap(40 * s, 40 * s);
		idle();
		assertEquals(View.VISIBLE, panel.getVisibility());
		// Pausing stops the timer and music and drops the loop thread to null; Resume restores all
		// three.
		assertFalse(gameTimer().isStarted());
		assertNull(field(view, "loopThread"));
		assertEquals(State.PAUSED, bgm.getState());

		panel.findViewById(R.id.btnResume).performClick();
		idle();
		assertEquals(View.GONE, panel.getVisibility());
		assertTrue(gameTimer().isStarted());
		assertNotNull(field(view, "loopThread"));
		assertEquals(State.STARTED, bgm.getState());

		tap(40 * s, 40 * s);
		idle();
		panel.findViewById(R.id.btnQuit).performClick();
		assertTrue(activity.isFinishing());
		assertNull(field(view, "loopThread"));

		// Leaving the screen ends a battle as well; destroyed, the battles free what they loaded.
		ActivityController<BattleActivity> left = Robolectric.buildActivity(BattleActivity.class, intent).setup();
		// A second battle, built from the same intent while the first is still alive, starts its
		// music at once.
		assertEquals(State.STARTED, bgm.getState());
		left.pause();
		// Pausing alone finishes a battle: leaving the screen ends it.
		assertTrue(left.get().isFinishing());
		left.stop().destroy();
		battle.pause().stop().destroy();
		// Once both battles are destroyed, the stage and sprites they loaded are gone from the
		// caches.
		assertNull(TextureStageCache.getInstance().getStageEntity());
		assertFalse(TextureSpriteCache.getInstance().isSpriteCached(AppMacros.PLAYER.name));
		assertFalse(TextureSpriteCache.getInstance().isSpriteCached("Bandit"));
		// END is the state a MediaPlayer enters once released.
		assertEquals(State.END, bgm.getState());
	}

	@Test
	public void theKillGoalWinsWithTheSummaryStarsAndGoldThatTheHubThenShows() throws Exception {
		startBattle(0);
		// Stored after the battle started; the win adds the battle's gold to this 250.
		PreferenceUtil.putInt("gold", 250);
		BattleData data = GameManager.getInstance().battleData;
		data.addGold(300); // stands for a picked-up gold drop (pick-up is a rule test's)

		// Five bandits, as they come, are weakened to 1 HP and held in front of the hero, who
		// swings at them; struck, each dies, blinks for a second of real time and is counted. The
		// others are kept at full HP, so that the fifth kill is the last.
		float s = AppMacros.DEVICE_SCREEN_RECT.height() / 480f, w = AppMacros.DEVICE_SCREEN_RECT.width();
		long end = System.currentTimeMillis() + 30000; // a bound for slow machines
		while (data.getDefeatCnt() < 5 && System.currentTimeMillis() < end) {
			// doomed counts kills made plus enemies already at 1 HP or less, so at most five are
			// ever weakened. With 3 kills and one enemy at 1 HP it starts at 4; the next full-HP
			// enemy gets 1 HP and moves doomed to 5, and any others get 60.
			int doomed = data.getDefeatCnt();
			for (SpRole enemy : enemies()) if (hp(enemy) <= 1) doomed++;
			for (SpRole enemy : enemies()) {
				if (hp(enemy) > 1) field(field(enemy, "property"), "hp", doomed++ < 5 ? 1f : 60f);
				// Only an enemy at exactly 1 HP is held in front; one at 0 is dying and is left to
				// blink.
				if (hp(enemy) == 1) enemy.setPosition(new Position(x(hero()) + 50 * hero().getCurDirection(), 0, pos(hero()).toShadowPoint().y));
			}
			if (act("STAND")) tap(w - 66 * s, 415 * s);
			frames(1);
			// Lets real time pass for each dead enemy's one-second blink.
			Thread.sleep(10);
		}
		// Shows the summary, which was posted to the main thread when the battle ended.
		idle();
		View summary = battle.get().findViewById(R.id.layout_summary);
		assertEquals(View.VISIBLE, summary.getVisibility());
		assertNull(field(view, "loopThread"));
		// Elapsed time as mm:ss, under a minute here.
		assertTrue(text(R.id.txtTime).matches("00:[0-5]\\d"));
		assertEquals("x5", text(R.id.txtEnemyKill));
		assertEquals("x" + data.getHurtCnt(), text(R.id.txtHitCnt));
		assertEquals("x" + data.getMaxCombatCnt(), text(R.id.txtMaxCombat));
		assertTrue(data.getMaxCombatCnt() >= 1);
		int gold = data.getGold();
		assertEquals("+" + gold, text(R.id.txtGold));
		RatingBar stars = (RatingBar) summary.findViewById(R.id.ratingBar);
		assertEquals(View.VISIBLE, stars.getVisibility());
		assertEquals(data.getHurtCnt() == 0 ? 3f : 2f, stars.getRating(), 0f); // within 90 s
		// Gold is saved as soon as the summary shows, before it is tapped.
		assertEquals(250 + gold, PreferenceUtil.getInt("gold", 0));

		summary.performClick();
		assertTrue(battle.get().isFinishing());
		battle.pause().stop().destroy();
		// Pausing then resuming makes the hub run its resume step again and read the new balance.
		hub.pause().resume();
		assertEquals((250 + gold) + "G", ((TextView) hub.get().findViewById(R.id.txtMoney)).getText().toString());
	}

	@Test
	public void twoEnemiesRemovedInTheWinningFrameFillTheSummaryAndAddTheGoldOnce() throws Exception {
		startBattle(0);
		PreferenceUtil.putInt("gold", 250);
		BattleData data = GameManager.getInstance().battleData;
		data.addGold(100);
		data.addDefeat(4); // one kill from the goal of five: both removals report the win
		for (int i = 0; i < 60 && enemies().size() < 2; i++) frames(1);
		// A copy, because the live list shrinks as enemies are removed.
		List<SpRole> two = new ArrayList<>(enemies().subList(0, 2));
		for (SpRole enemy : two) field(field(enemy, "property"), "hp", 1f);

		// Struck by the same swing, both die and blink; a second later one frame removes both.
		float s = AppMacros.DEVICE_SCREEN_RECT.height() / 480f, w = AppMacros.DEVICE_SCREEN_RECT.width();
		// Up to 200 frames, until both struck enemies play DIE.
		for (int i = 0; i < 200 && !(two.get(0).getCurActionName().equals("DIE") && two.get(1).getCurActionName().equals("DIE")); i++) {
			for (SpRole enemy : two) {
				if (hp(enemy) > 0) enemy.setPosition(new Position(x(hero()) + 50 * hero().getCurDirection(), 0, pos(hero()).toShadowPoint().y));
			}
			if (act("STAND")) tap(w - 66 * s, 415 * s);
			frames(1);
		}
		// Dying enemies are not yet counted; the count rises only when they are removed.
		assertEquals(4, data.getDefeatCnt());
		// An array, because the anonymous watcher can only use effectively final locals but must
		// still change the count.
		int[] fills = { 0 };
		((TextView) battle.get().findViewById(R.id.txtGold)).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence t, int a, int b, int c) {}
			public void onTextChanged(CharSequence t, int a, int b, int c) {}
			public void afterTextChanged(Editable e) { fills[0]++; }
		});
		// Longer than the one-second blink, so the next frame removes both.
		Thread.sleep(1100);
		frames(1);
		idle();
		// Both removals are counted, 4 + 2 = 6, past the goal of five.
		assertEquals(6, data.getDefeatCnt());
		assertEquals(View.VISIBLE, battle.get().findViewById(R.id.layout_summary).getVisibility());
		// The gold text is filled once, although both removals report the win.
		assertEquals(1, fills[0]);
		assertEquals("+" + data.getGold(), text(R.id.txtGold));
		assertEquals(250 + data.getGold(), PreferenceUtil.getInt("gold", 0));
		battle.pause().stop().destroy();
	}

	@Test
	public void theHerosDeathLosesWithASummaryWithoutStars() throws Exception {
		startBattle(0);
		field(field(hero(), "property"), "hp", 5f); // one bandit hit from death
		for (int i = 0; i < 25 && enemies().isEmpty(); i++) frames(1);
		// Put 50 px away at the hero's depth so it can reach and strike the hero.
		enemies().get(0).setPosition(new Position(x(hero()) + 50, 0, pos(hero()).toShadowPoint().y));
		long end = System.currentTimeMillis() + 20000; // a bound for slow machines
		// The loop thread becomes null when the battle ends; 20 s bounds the wait.
		while (field(view, "loopThread") != null && System.currentTimeMillis() < end) {
			frames(1);
			Thread.sleep(10);
		}
		idle();
		assertEquals("DIE", hero().getCurActionName());
		assertEquals(View.VISIBLE, battle.get().findViewById(R.id.layout_summary).getVisibility());
		assertEquals(View.GONE, battle.get().findViewById(R.id.ratingBar).getVisibility());
		assertEquals("x0", text(R.id.txtEnemyKill));
		assertEquals("x" + GameManager.getInstance().battleData.getHurtCnt(), text(R.id.txtHitCnt));
		assertTrue(GameManager.getInstance().battleData.getHurtCnt() >= 1);
		// On a loss the music is paused, not released.
		assertEquals(State.PAUSED, bgm.getState());
		battle.pause().stop().destroy();
	}

	/** Stops the battle's loop thread even when a test failed half-way. */
	@After
	public void stopLoop() {
		// view is null if the test failed before the battle screen was built.
		if (view != null) view.loopPause();
	}

	// ---- helpers ----

	private ListView openHub() {
		// Every media source reports a 60-second length and no preparation delay, so the shadow
		// can prepare the music.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// Each new player's shadow replaces bgm, so bgm is always the latest one.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> bgm = shadow);
		// AsyncTasks do their background work inline on execute; their completion is still posted
		// to the main looper, hence the idle calls.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		hub = Robolectric.buildActivity(MainActivity.class).setup();
		return (ListView) hub.get().findViewById(R.id.listBattle);
	}

	private Intent openBattle() {
		// Takes the intent off the queue; it must be BattleActivity's.
		Intent started = shadowOf(hub.get()).getNextStartedActivity();
		assertEquals(BattleActivity.class.getName(), started.getComponent().getClassName());
		battle = Robolectric.buildActivity(BattleActivity.class, started).setup();
		view = (BattleView) battle.get().findViewById(R.id.battleView);
		return started;
	}

	private Intent startBattle(int row) {
		TestApp.start();
		// The row index doubles as the item id.
		openHub().performItemClick(null, row, row);
		// Finishes the load, which starts the battle screen.
		idle();
		return openBattle();
	}

	private void frames(int n) {
		// Each call draws one frame and steps the game once, on the test thread.
		for (int i = 0; i < n; i++) view.loopDraw(canvas);
	}

	private void touch(int action, float x, float y) {
		// A single-pointer event with down time and event time 0.
		view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private String text(int id) {
		return ((TextView) battle.get().findViewById(id)).getText().toString();
	}

	private static TimeCipher gameTimer() throws Exception {
		return (TimeCipher) field(GameManager.getInstance().battleData, "timer");
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private SpRole hero() throws Exception {
		return (SpRole) field(field(view, "scene"), "player");
	}

	@SuppressWarnings("unchecked")
	private List<SpRole> enemies() throws Exception {
		return (List<SpRole>) field(field(field(view, "scene"), "enemyGroup"), "enemies");
	}

	private boolean act(String name) throws Exception {
		return hero().getCurActionName().equals(name);
	}

	private void assertAct(String name, int direction) throws Exception {
		assertEquals(name, hero().getCurActionName());
		assertEquals(direction, hero().getCurDirection());
	}

	private static float hp(SpRole role) throws Exception {
		return (Float) field(field(role, "property"), "hp");
	}

	private static Position pos(Object sprite) throws Exception {
		return (Position) field(sprite, "position");
	}

	private static float x(Object sprite) throws Exception {
		return pos(sprite).toCanvasPoint().x;
	}

	/** Reads, or with a value writes, a field that the game keeps private or package-private. */
	static Object field(Object o, String name, Object... value) throws Exception {
		// getDeclaredField sees only the fields a class declares itself, so the search climbs
		// through superclasses; past the top one, the last NoSuchFieldException is thrown.
		for (Class<?> c = o.getClass();; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				// Field.set unboxes a boxed value such as 1f into a float field; the value read
				// back is returned.
				if (value.length > 0) f.set(o, value[0]);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null) throw e;
			}
		}
	}
}

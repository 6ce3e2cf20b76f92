/*
 * Runs the upgrade screen under Robolectric, reached by the hub's button, and checks the role's
 * head image and level text, the five ability rows and what one level buy does. Each row shows the
 * role's value and top level on a progress bar, with the next level's cost on the plus button. A
 * buy is checked in three places: gold in preferences, the in-memory AppMacros.PLAYER and the
 * saved player row. Each test calls open first, which sets the shared activity field.
 */
package app.renravik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.MainActivity;
import app.TestApp;

import db.DbFactory;
import db.core.Player;

import hfg.mvs.AppMacros;
import hfg.mvs.R;
import hfg.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RenraVikActivityTest {

	/**
	 * Set by open, so it is only valid after that call.
	 */
	private RenraVikActivity activity;

	@Test
	public void showsTheRoleAndFiveRowsAndExactGoldBuysALevel() {
		open(200);
		assertNotNull(((ImageView) activity.findViewById(R.id.imgHead)).getDrawable());
		assertEquals("Swordsman", ((TextView) activity.findViewById(R.id.txtRoleLv)).getText().toString());
		// name, Swordsman's value, the top level, the next level's cost
		assertRow(R.id.row_hp, "HP", 200, 400, "200G");
		assertRow(R.id.row_mp, "MP", 100, 160, "300G");
		assertRow(R.id.row_speed, "Speed", 6, 8, "400G");
		assertRow(R.id.row_attack, "Attack", 20, 30, "400G");
		assertRow(R.id.row_defence, "Defence", 5, 16, "200G");

		// With exactly 200 gold and HP costing 200G, the buy leaves 0 gold and moves HP from 200
		// to 260, both in memory and in the saved row; the next HP level then costs 400G.
		plus(R.id.row_hp).performClick();
		assertEquals(0, PreferenceUtil.getInt("gold", -1));
		assertEquals(260, AppMacros.PLAYER.hp);
		assertEquals(260, savedPlayer().hp);
		assertRow(R.id.row_hp, "HP", 260, 400, "400G");

		activity.findViewById(R.id.btnClose).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tooLittleGoldIsRefusedAndNothingChanges() {
		// 199 gold is one short of the 200G HP level.
		open(199);
		plus(R.id.row_hp).performClick();
		assertEquals("Not enough gold for this level", ShadowToast.getTextOfLatestToast());
		assertEquals(199, PreferenceUtil.getInt("gold", -1));
		assertEquals(200, AppMacros.PLAYER.hp);
		assertEquals(200, savedPlayer().hp);
		assertRow(R.id.row_hp, "HP", 200, 400, "200G");
	}

	@Test
	public void theTopLevelHidesThePlusButton() {
		// 1200 gold pays for both speed clicks; speed goes from 6 to 8, which is its top level.
		open(1200);
		plus(R.id.row_speed).performClick();
		plus(R.id.row_speed).performClick();
		assertEquals(8, savedPlayer().spd);
		// The progress is now equal to the bar's maximum of 8.
		assertEquals(8, ((ProgressBar) activity.findViewById(R.id.row_speed).findViewById(R.id.progressAbility)).getProgress());
		assertEquals(View.INVISIBLE, plus(R.id.row_speed).getVisibility());
	}

	/** Opens the screen from the hub, as the user does, with this much gold. */
	private void open(int gold) {
		// Gold is stored before the hub is built, so the screen reads it when it opens.
		TestApp.start();
		PreferenceUtil.putInt("gold", gold);
		MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
		hub.findViewById(R.id.btnRenraVik).performClick();
		// The screen is built from the intent the hub's click started, so it gets whatever that
		// intent carries.
		activity = Robolectric.buildActivity(RenraVikActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
	}

	private Button plus(int rowId) {
		return (Button) activity.findViewById(rowId).findViewById(R.id.btnPlus);
	}

	/**
	 * Also asserts that the plus button is visible, so it only fits rows below their top level.
	 */
	private void assertRow(int rowId, String name, int value, int max, String cost) {
		View row = activity.findViewById(rowId);
		ProgressBar progress = (ProgressBar) row.findViewById(R.id.progressAbility);
		assertEquals(name, ((TextView) row.findViewById(R.id.txtAbilityName)).getText().toString());
		assertEquals(value, progress.getProgress());
		assertEquals(max, progress.getMax());
		assertEquals(View.VISIBLE, plus(rowId).getVisibility());
		assertEquals(cost, plus(rowId).getText().toString());
	}

	private static Player savedPlayer() {
		// Reads the player row with _id=1 back from the core database, which shows what was
		// persisted rather than what is only in memory.
		return (Player) DbFactory.getInstance().getCoreDbORM(Player.class).querySingleEntity("_id=1", null, null, null, null);
	}
}

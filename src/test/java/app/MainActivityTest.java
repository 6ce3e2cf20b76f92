/*
 * Robolectric tests of the hub screen. Before each test the app is reset through TestApp.start,
 * 250 gold is stored and MainActivity is built to its resumed state. The tests then read the hub
 * as a player first sees it: role, gold, skill icons, the battle list, the screens its buttons
 * start, and the dialog the back key brings up.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.renravik.RenraVikActivity;

import hfg.mvs.R;
import hfg.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity hub;

	@Before
	public void setUp() {
		TestApp.start();
		// Stored before the hub is built, since the hub reads it during setup; the text check
		// below expects it as "250G".
		PreferenceUtil.putInt("gold", 250);
		hub = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void hubShowsRoleGoldSkillsAndBattles() {
		assertEquals("Swordsman", text(R.id.txtRoleLv));
		assertEquals("250G", text(R.id.txtMoney));
		// the name, then the icon of the one unlocked skill
		assertEquals(2, ((ViewGroup) hub.findViewById(R.id.layout_main_top)).getChildCount());

		ListView listBattle = (ListView) hub.findViewById(R.id.listBattle);
		// two battles and the footer row
		assertEquals(3, listBattle.getAdapter().getCount());
		// A row built with no view to recycle; the first battle's row is a TextView holding its
		// name.
		assertEquals("Road Ambush", ((TextView) listBattle.getAdapter().getView(0, null, listBattle)).getText().toString());
	}

	@Test
	public void hubButtonsOpenTheirScreens() {
		int[] buttons = { R.id.btnRole, R.id.btnRenraVik, R.id.btnSkill, R.id.btnSetting };
		Class<?>[] screens = { RoleSelectActivity.class, RenraVikActivity.class, SkillActivity.class, SettingActivity.class };
		// getNextStartedActivity takes the intent off Robolectric's queue, so each pass sees only
		// the screen its own button started.
		for (int i = 0; i < buttons.length; i++) {
			hub.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void backAsksBeforeLeaving() {
		back();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs what the click posted to the main thread, so the dismissal has happened before it
		// is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(hub.isFinishing());

		back();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(hub.isFinishing());
	}

	private void back() {
		// Both halves of the key are sent, as a real press does; the check after them holds that
		// the key alone never finishes the hub, only the dialog's positive button.
		hub.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		hub.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(hub.isFinishing());
	}

	private String text(int id) {
		return ((TextView) hub.findViewById(id)).getText().toString();
	}
}

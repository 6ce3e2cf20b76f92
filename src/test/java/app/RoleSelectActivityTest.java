/*
 * Tests of the role screen, opened the way the user opens it: the hub's role button starts an
 * intent and the screen is built from it. A choice is followed into the three places it lands: the
 * stored gold, the Player row's unlock flag in the core database, and the static AppMacros.PLAYER.
 * restartedRole then shows which role a hub loads after that static is cleared.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import db.DbFactory;
import db.core.Player;

import hfg.mvs.AppMacros;
import hfg.mvs.R;
import hfg.orm.SQLiteDao;
import hfg.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RoleSelectActivityTest {

	private SQLiteDao<Player> playerDao;

	@Before
	public void setUp() {
		TestApp.start();
		// Reads and sets unlock flags straight in the database, apart from the screen.
		playerDao = DbFactory.getInstance().getCoreDbORM(Player.class);
	}

	@Test
	public void listsRolesAndExactGoldBuysTheLockedOneForGood() {
		// Exactly the price shown on the locked row below, so the purchase leaves 1000 - 1000 = 0.
		PreferenceUtil.putInt("gold", 1000);
		RoleSelectActivity activity = open();
		ListView list = (ListView) activity.findViewById(R.id.listRole);
		assertEquals(2, list.getAdapter().getCount());
		View current = row(list, 0);
		assertEquals("Swordsman", ((TextView) current.findViewById(R.id.txtName)).getText().toString());
		assertEquals("A quick blade for hire.", ((TextView) current.findViewById(R.id.txtDes)).getText().toString());
		assertNotNull(((ImageView) current.findViewById(R.id.imgHead)).getDrawable());
		// The role in use gets no button; only other roles offer unlock or select.
		assertEquals(View.GONE, current.findViewById(R.id.btnUnlock).getVisibility());

		Button buy = (Button) row(list, 1).findViewById(R.id.btnUnlock);
		assertEquals("Unlock 1000G", buy.getText().toString());
		buy.performClick();
		// -1 as the default tells a missing key apart from a real balance of 0.
		assertEquals(0, PreferenceUtil.getInt("gold", -1));
		assertTrue(playerDao.querySingleEntity("_id=2", null, null, null, null).unlock);
		assertEquals(2, AppMacros.PLAYER._id);
		assertTrue(activity.isFinishing());
		// With the static cleared, Monk can only come from the choice the purchase stored.
		assertEquals("Monk", restartedRole());
	}

	@Test
	public void tooLittleGoldIsRefusedAndNothingChanges() {
		// One short of the 1000 price.
		PreferenceUtil.putInt("gold", 999);
		RoleSelectActivity activity = open();
		ListView list = (ListView) activity.findViewById(R.id.listRole);
		row(list, 1).findViewById(R.id.btnUnlock).performClick();
		assertEquals("Not enough gold", ShadowToast.getTextOfLatestToast());
		assertEquals(999, PreferenceUtil.getInt("gold", -1));
		assertFalse(playerDao.querySingleEntity("_id=2", null, null, null, null).unlock);
		assertEquals(1, AppMacros.PLAYER._id);
		// A refused purchase stores no choice, so the key is still absent and the default -1 comes
		// back.
		assertEquals(-1, PreferenceUtil.getInt("player_id", -1));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void choosingAnOwnedRoleIsRememberedOnTheNextStart() {
		// Owned beforehand in the database, so its row offers "Select" rather than a price.
		Player monk = playerDao.querySingleEntity("_id=2", null, null, null, null);
		monk.unlock = true;
		playerDao.updateEntity(monk, "unlock");
		RoleSelectActivity activity = open();
		ListView list = (ListView) activity.findViewById(R.id.listRole);
		Button select = (Button) row(list, 1).findViewById(R.id.btnUnlock);
		assertEquals("Select", select.getText().toString());
		select.performClick();
		assertEquals(2, AppMacros.PLAYER._id);
		assertTrue(activity.isFinishing());
		assertEquals("Monk", restartedRole());
	}

	/** Opens the screen from the hub, as the user does. */
	private static RoleSelectActivity open() {
		MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
		hub.findViewById(R.id.btnRole).performClick();
		// Built from the exact intent the hub's button started, so the screen gets whatever the
		// hub put in it.
		return Robolectric.buildActivity(RoleSelectActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** The role a new start of the app loads. */
	private static String restartedRole() {
		// Cleared so the new hub has to load the role anew, as on a fresh start, instead of
		// reusing the one in memory.
		AppMacros.PLAYER = null;
		MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
		return ((TextView) hub.findViewById(R.id.txtRoleLv)).getText().toString();
	}
}

/*
 * Tests of the skill screen, opened from the hub's skill button with the hub paused behind it, as
 * Android does. open keeps the hub's controller and the skill list in fields, so a test can resume
 * the hub later and count the skill icons it shows. savedSkill reads the bought skill's row from
 * the hero1.db sprite database.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import db.DbFactory;
import db.sprite.Skill;

import hfg.mvs.R;
import hfg.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SkillActivityTest {

	private ActivityController<MainActivity> hub;
	private ListView list;

	@Test
	public void listsSkillsAndExactGoldUnlocksOneThatTheHubThenShows() {
		// Exactly the locked skill's price, so buying leaves 300 - 300 = 0.
		open(300);
		assertEquals(2, list.getAdapter().getCount());
		View owned = row(0);
		assertEquals("Fireball", ((TextView) owned.findViewById(R.id.txtName)).getText().toString());
		assertNotNull(((ImageView) owned.findViewById(R.id.imgIcon)).getDrawable());
		assertEquals("Throws a fireball that knocks the first foe down.\r\nCoolDown:3 sec, MP Cost: 30",
				((TextView) owned.findViewById(R.id.txtDes)).getText().toString());
		assertEquals(View.GONE, owned.findViewById(R.id.btnUnlock).getVisibility());

		Button buy = (Button) row(1).findViewById(R.id.btnUnlock);
		assertEquals("Unlock 300G", buy.getText().toString());
		buy.performClick();
		assertEquals(0, PreferenceUtil.getInt("gold", -1));
		assertTrue(savedSkill().unlock);
		// A row rebuilt after the purchase hides its button, so the list reads the new state.
		assertEquals(View.GONE, row(1).findViewById(R.id.btnUnlock).getVisibility());

		// back on the hub: its name, then the icons of both skills
		hub.resume();
		assertEquals(3, ((ViewGroup) hub.get().findViewById(R.id.layout_main_top)).getChildCount());
	}

	@Test
	public void tooLittleGoldDoesNothing() {
		// One short of the 300 price.
		open(299);
		row(1).findViewById(R.id.btnUnlock).performClick();
		assertEquals(299, PreferenceUtil.getInt("gold", -1));
		assertFalse(savedSkill().unlock);
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.btnUnlock).getVisibility());
		// Unlike the role screen, a refused unlock here shows no toast.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	/** Opens the screen from the hub, as the user does, with this much gold. */
	private void open(int gold) {
		TestApp.start();
		PreferenceUtil.putInt("gold", gold);
		hub = Robolectric.buildActivity(MainActivity.class).setup();
		hub.get().findViewById(R.id.btnSkill).performClick();
		// Paused as the hub is when another screen covers it, which makes the later resume a valid
		// lifecycle step.
		hub.pause();
		SkillActivity activity = Robolectric.buildActivity(SkillActivity.class, shadowOf(hub.get()).getNextStartedActivity()).setup().get();
		list = (ListView) activity.findViewById(R.id.listSkill);
	}

	private View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static Skill savedSkill() {
		return (Skill) DbFactory.getInstance().getSpriteDbORM(Skill.class, "hero1.db").querySingleEntity("name='Rising Blade'", null, null, null, null);
	}
}

/*
 * One test of the settings screen: each of three check boxes starts at its default, and a click
 * writes the opposite value to its preference key at once. A screen opened again after closing
 * shows the written values.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import hfg.mvs.R;
import hfg.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	/**
	 * Boxes and preference keys are paired by index, as are the expected start values in the test.
	 */
	private static final int[] BOXES = { R.id.ckbSoundEffect, R.id.ckbSoundBgm, R.id.ckbAutoCombat };
	private static final String[] KEYS = { "enable_effect", "enable_bgm", "auto_combat" };

	@Test
	public void boxesStartOnOnOffAreSavedAtOnceAndShownNextTime() {
		TestApp.start();
		SettingActivity activity = open();
		boolean[] start = { true, true, false };
		for (int i = 0; i < BOXES.length; i++) {
			CheckBox box = (CheckBox) activity.findViewById(BOXES[i]);
			assertEquals(start[i], box.isChecked());
			box.performClick();
			// The default given is the start value, so the check passes only if the click really
			// wrote the flipped value.
			assertEquals(!start[i], PreferenceUtil.getBoolean(KEYS[i], start[i]));
		}
		activity.findViewById(R.id.btnClose).performClick();
		assertTrue(activity.isFinishing());

		activity = open();
		for (int i = 0; i < BOXES.length; i++) {
			assertEquals(!start[i], ((CheckBox) activity.findViewById(BOXES[i])).isChecked());
		}
	}

	/** Opens the screen from the hub, as the user does. */
	private static SettingActivity open() {
		MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
		hub.findViewById(R.id.btnSetting).performClick();
		return Robolectric.buildActivity(SettingActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
	}
}

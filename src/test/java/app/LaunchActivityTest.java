package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import hfg.mvs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the manifest launches it. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

	@Test
	public void launcherShowsVersion() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());

		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
		TextView txtVersion = (TextView) activity.findViewById(R.id.txtVersion);
		assertEquals("Version 1.0", txtVersion.getText().toString());
		assertTrue(activity.findViewById(R.id.imgHint).getAnimation() != null);
	}
}

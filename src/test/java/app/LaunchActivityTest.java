/*
 * Robolectric tests of the launch screen. The first test checks that the manifest's launch intent
 * opens LaunchActivity, which shows the version and an animated hint, installs core.db, stores
 * version 1, and on a tap starts StoryActivity and finishes. The second test checks when the
 * databases folder is replaced, using the stored version.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import db.DbFactory;

import hfg.mvs.R;
import hfg.util.PreferenceUtil;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the manifest launches it. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

	@Test
	public void launcherShowsVersionInstallsDataAndOpensStory() {
		Application app = RuntimeEnvironment.getApplication();
		// a new process: the folder is known, nothing is installed yet
		DbFactory.getInstance().initDbFolder(app);
		// Resolved from the manifest, so this fails if another activity becomes the launcher.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());

		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
		TextView txtVersion = (TextView) activity.findViewById(R.id.txtVersion);
		assertEquals("Version 1.0", txtVersion.getText().toString());
		assertNotNull(activity.findViewById(R.id.imgHint).getAnimation());
		// setup runs creation, so the install has already happened here.
		assertTrue(new File(databases(app), "core.db").exists());
		assertEquals(1, PreferenceUtil.getInt("version", 0));

		((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertEquals(StoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void databasesAreReinstalledOnlyWhenTheVersionGrows() throws IOException {
		Application app = TestApp.start();
		File marker = new File(databases(app), "marker");
		// The marker's survival shows whether the folder was deleted.
		assertTrue(marker.createNewFile());

		// Equal to the version the first test expects, so the folder is kept.
		PreferenceUtil.putInt("version", 1);
		Robolectric.buildActivity(LaunchActivity.class).setup();
		assertTrue(marker.exists());

		// Below 1, so setup deletes the folder and copies core.db again.
		PreferenceUtil.putInt("version", 0);
		Robolectric.buildActivity(LaunchActivity.class).setup();
		assertFalse(marker.exists());
		assertTrue(new File(databases(app), "core.db").exists());
	}

	private static File databases(Application app) {
		// The databases folder sits beside the files folder.
		return new File(app.getFilesDir().getParentFile(), "databases");
	}
}

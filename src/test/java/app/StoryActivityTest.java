/*
 * One test of the story screen: it shows the story string, and a tap on that text starts the hub
 * and finishes the story screen.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import hfg.mvs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoryActivityTest {

	@Test
	public void storyTapOpensTheHub() {
		TestApp.start();
		StoryActivity activity = Robolectric.buildActivity(StoryActivity.class).setup().get();
		// Found by position, as the content root's first child.
		TextView txtStory = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(activity.getString(R.string.story), txtStory.getText().toString());

		txtStory.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}

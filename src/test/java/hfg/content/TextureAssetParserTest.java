/*
 * Checks that TextureAssetParser.loadTexture reads a JSON atlas, sets src, and calls onFrameLoad
 * once per entry of the "frames" array, in file order. The test subclass records each frame's
 * filename in loaded, which is compared against the file itself.
 */
package hfg.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.res.AssetManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextureAssetParserTest {

	private final List<String> loaded = new ArrayList<String>();

	private final TextureAssetParser parser = new TextureAssetParser() {
		@Override
		protected void onFrameLoad(JSONObject frame) {
			loaded.add(frame.optString("filename"));
		}
	};

	@Test
	public void atlasImageAndEveryFrameInOrder() throws Exception {
		AssetManager am = RuntimeEnvironment.getApplication().getAssets();
		parser.loadTexture(am, "sprite/ui.json");
		assertNotNull(parser.src);

		// The expected order comes from the same asset, so the test compares against the file
		// rather than a copied list.
		JSONArray frames = new JSONObject(AssetLoader.assetsTxt(am, "sprite/ui.json")).getJSONArray("frames");
		List<String> expected = new ArrayList<String>();
		for (int i = 0; i < frames.length(); i++) {
			expected.add(frames.getJSONObject(i).getString("filename"));
		}
		assertEquals(expected, loaded);
		// The ui atlas holds 14 frames.
		assertEquals(14, loaded.size());
	}

	@Test
	public void missingAtlasLoadsNothingAndClearsTheImage() {
		AssetManager am = RuntimeEnvironment.getApplication().getAssets();
		// A good load comes first, so src is set; the null after the missing file then shows that
		// a failed load clears it.
		parser.loadTexture(am, "sprite/ui.json");
		// Cleared so that only frames from the missing-file call would count.
		loaded.clear();
		parser.loadTexture(am, "sprite/none.json");
		assertNull(parser.src);
		assertEquals(0, loaded.size());
	}
}

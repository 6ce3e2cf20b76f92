package hfg.content;

import android.graphics.Bitmap;

import org.json.JSONObject;

/**
 * Base of the texture parsers: the atlas image and the handler of each of its frames.
 */
public abstract class TexturePackageParser {
	/** The atlas image, null until one is loaded */
	protected Bitmap src;

	/**
	 * Called once for each entry of the "frames" array, in order.
	 */
	protected abstract void onFrameLoad(JSONObject frame);
}

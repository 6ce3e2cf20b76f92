package hfg.content;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads text and images from the assets folder.
 */
public final class AssetLoader {

	private AssetLoader() {}

	/**
	 * The whole asset as UTF-8 text. A missing or unreadable asset gives "", which new
	 * JSONObject rejects with a JSONException.
	 */
	public static String assetsTxt(AssetManager am, String path) {
		try {
			InputStream in = am.open(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * The decoded image, or null when the asset is missing or not an image.
	 */
	public static Bitmap assetsImg(AssetManager am, String path) {
		try {
			InputStream in = am.open(path);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}
}

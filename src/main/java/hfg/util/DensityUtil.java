package hfg.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Screen size and dip conversion from the display metrics of a context.
 */
public final class DensityUtil {

	private DensityUtil() {}

	/**
	 * Display width and height in pixels, in the current orientation.
	 */
	public static Point getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new Point(dm.widthPixels, dm.heightPixels);
	}

	/**
	 * Rounded to the nearest pixel. For example, 34 dip at density 1.5 gives 51.
	 */
	public static int dip2px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}

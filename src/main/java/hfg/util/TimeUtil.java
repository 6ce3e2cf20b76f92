package hfg.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formatting of durations.
 */
public final class TimeUtil {

	private TimeUtil() {}

	/**
	 * Formats a number of seconds with a date pattern. The format runs in GMT, so the result
	 * does not depend on the time zone: 75 with "mm:ss" gives "01:15".
	 */
	public static String getSpecifiedTimeStr(long seconds, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(new Date(seconds * 1000));
	}
}

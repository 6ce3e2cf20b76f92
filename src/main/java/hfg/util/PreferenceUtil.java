package hfg.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static access to the app's default SharedPreferences. init must run before any get or put.
 */
public final class PreferenceUtil {
	private static SharedPreferences preferences;

	private PreferenceUtil() {}

	public static void init(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static int getInt(String key, int def_value) {
		return preferences.getInt(key, def_value);
	}

	/**
	 * Written with commit, so the value is on disk when this returns.
	 */
	public static void putInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public static boolean getBoolean(String key, boolean def_value) {
		return preferences.getBoolean(key, def_value);
	}

	public static void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}
}

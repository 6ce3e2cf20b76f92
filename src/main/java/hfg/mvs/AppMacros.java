/*
 * Application-wide constants: the preference keys used with PreferenceUtil and fixed debug
 * switches. It also holds two mutable static fields that BaseActivity fills in when they are still
 * null.
 */
package hfg.mvs;

import android.graphics.RectF;

import db.core.Player;

/**
 * 功能說明：AppMacros 全域共用的設定常數與狀態
 * 
 */
public class AppMacros {

	public final static String PREFERENCE_VERSION = "version";
	public final static String PREFERENCE_PLAYER_ID = "player_id";
	public final static String PREFERENCE_STAGE_ID = "stage_id";
	public final static String PREFERENCE_GOLD = "gold";
	public final static String PREFERENCE_AUTO_COMBAT = "auto_combat";
	public final static String PREFERENCE_BGM_ENABLE = "enable_bgm";
	public final static String PREFERENCE_EFF_ENABLE = "enable_effect";

	public final static boolean SCREEN_CAPTURE_ON = false;
	public final static boolean DEBUG = false;

	/**
	 * Stays null until BaseActivity.initPlayer loads the row for the stored player id.
	 */
	public static Player PLAYER = null;
	public static RectF DEVICE_SCREEN_RECT = null;
}

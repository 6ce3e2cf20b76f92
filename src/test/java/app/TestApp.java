package app;

import android.app.Application;

import db.DbFactory;

import game.texture.TextureUICache;

import hfg.mvs.AppMacros;
import hfg.util.PreferenceUtil;

import org.robolectric.RuntimeEnvironment;

/**
 * Each test gets a new application: this installs the shipped databases into it, as the launch
 * screen does, and clears the state that the game keeps in statics between screens.
 */
public final class TestApp {

	public static Application start() {
		Application app = RuntimeEnvironment.getApplication();
		AppMacros.PLAYER = null;
		PreferenceUtil.init(app);
		DbFactory.getInstance().initDbFolder(app);
		DbFactory.getInstance().initDbFiles(app.getAssets());
		TextureUICache.getInstance().release();
		return app;
	}
}

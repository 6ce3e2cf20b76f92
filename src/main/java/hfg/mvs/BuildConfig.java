package hfg.mvs;

public final class BuildConfig {

	public final static boolean DEBUG = true;
}

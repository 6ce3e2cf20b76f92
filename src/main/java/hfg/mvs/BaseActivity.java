/*
 * Base for the game's activities. onCreate stores a landscape screen rectangle in AppMacros,
 * prepares the database folder and initializes PreferenceUtil. The later helpers read preferences
 * and database entities, so subclasses should call them after super.onCreate. Releasing the back
 * key is routed to the overridable onBackKeyEvent. A banner and an interstitial share one ad unit
 * id, and the banner is destroyed in onDestroy.
 */
package hfg.mvs;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.graphics.RectF;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import db.DbFactory;
import db.core.Player;
import db.core.Sound;

import game.texture.TextureUICache;

import hfg.orm.SQLiteDao;
import hfg.sound.BgmPlayer;
import hfg.sound.SoundPlayer;
import hfg.util.DensityUtil;
import hfg.util.PreferenceUtil;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 功能說明：繼承自 Activity，需用 onCreate() 初始化
 * 
 */
public abstract class BaseActivity extends Activity {

	private final static String testDeviceId = "YOUR_TEST_DEVICE_ID";
	private final static String adUnitId = "YOUR_AD_UNIT_ID";

	private AdView adView;
	private InterstitialAd interstitialAd;

	/** 進入點 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 紀錄目前畫面的寬跟高屬性
		if (AppMacros.DEVICE_SCREEN_RECT == null) {
			Point screenSize = DensityUtil.getScreenSize(getApplicationContext());
			// The longer side is always taken as the width, so a 1080x1920 portrait report gives
			// the rect (0, 0, 1920, 1080). Because the field is static, the first activity to
			// start fixes it for all the others.
			int width = Math.max(screenSize.x, screenSize.y);
			int height = Math.min(screenSize.x, screenSize.y);
			AppMacros.DEVICE_SCREEN_RECT = new RectF(0, 0, width, height);
		}
		// 初始化 db folder
		if (!DbFactory.getInstance().isDbFolderEnable()) {
			// Skipped once the folder is enabled, so re-creating an activity does not initialize
			// it again.
			DbFactory.getInstance().initDbFolder(getApplicationContext());
		}
		// 初始化 sharePreference
		PreferenceUtil.init(getApplicationContext());
	}

	/** onDestroy 釋放記憶體 */
	@Override
	protected void onDestroy() {
		// 廣告元件 release
		if (adView != null) {
			// Destroyed before super.onDestroy so the ad view is released while the activity still
			// exists.
			adView.destroy();
		}
		super.onDestroy();
	}

	/** 攔截返回鍵放開事件，交給 onBackKeyEvent 處理 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-up of BACK is checked, and the key-down always goes to super. When
		// onBackKeyEvent returns true the event is consumed; otherwise the platform's default back
		// handling runs.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onBackKeyEvent()) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/** child class 覆蓋處理 backKeyEvent */
	protected boolean onBackKeyEvent() {
		// The default of false leaves normal back behaviour untouched.
		return false;
	}

	/** request the screen for always working */
	protected final void requestScreenAlwaysWake() {
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/** 透過 SharePreference 判斷 audio enable 開啟或關閉 */
	protected final void updateGameVolume() {
		final AudioManager am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		final float cur = am.getStreamVolume(AudioManager.STREAM_SYSTEM);
		final float max = am.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
		// The system-stream ratio drives both players. For example, volume 5 of 15 gives 0.333.
		// Both preferences default to true, so sound is on when nothing is stored.
		final float volumn_percent = cur / max;

		if (PreferenceUtil.getBoolean(AppMacros.PREFERENCE_BGM_ENABLE, true)) {
			BgmPlayer.getInstance().setVolume(volumn_percent);
		} else {
			BgmPlayer.getInstance().setVolume(0.0f);
		}

		if (PreferenceUtil.getBoolean(AppMacros.PREFERENCE_EFF_ENABLE, true)) {
			SoundPlayer.getInstance().setVolume(volumn_percent);
		} else {
			SoundPlayer.getInstance().setVolume(0.0f);
		}
	}

	/** 透過 DbFactory 取得玩家資料 */
	protected final void initPlayer() {
		if (AppMacros.PLAYER == null) {
			// Defaults to id 1 when no id is stored, giving the selection "_id=1". The player is
			// loaded only while PLAYER is null, so a later change to the stored id has no effect
			// until the field is cleared.
			int id = PreferenceUtil.getInt(AppMacros.PREFERENCE_PLAYER_ID, 1);
			SQLiteDao<Player> playerDao = DbFactory.getInstance().getCoreDbORM(Player.class);
			AppMacros.PLAYER = playerDao.querySingleEntity("_id=" + id, null, null, null, null);
		}
	}

	/** 初始化各 frame ui sprite */
	protected final void initCacheUI(AssetManager am) {
		// Textures load only while the cache is empty, so repeated calls reuse them.
		if (TextureUICache.getInstance().isEmpty()) {
			TextureUICache.getInstance().loadTexture(am, "sprite/ui.json");
		}
	}

	/** 盡量在 frame loading 時，將 sound effect 提前 load */
	protected final void initCacheSound(AssetManager am) {
		SQLiteDao<Sound> soundDao = DbFactory.getInstance().getCoreDbORM(Sound.class);
		ArrayList<Sound> soundList = soundDao.query(null, null, null, null, null);
		for (Sound entity : soundList) {
			try {
				// Each sound is registered under its name from an asset path. A file that fails to
				// open is skipped, and the remaining sounds still load.
				SoundPlayer.getInstance().addSound(entity.name, am.openFd(entity.file));
			} catch (IOException e) {
				// 無法開啟的音效檔直接略過
			}
		}
	}

	private static void AntiDecompile() {
		char[] a = new char[1];
		for (int i = 0; i < 1; i++) {
			a[0 - i] = '\0';
		}
	}

	/** admob 的廣告 */
	protected final void initAdmobBanner(int gravity) {
		FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		adParams.gravity = gravity;
		// Create an ad.
		adView = new AdView(this);
		// Added over the existing content, and the FrameLayout gravity places the banner.
		addContentView(adView, adParams);
		adView.setAdUnitId(adUnitId);
		adView.setAdSize(AdSize.BANNER);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	protected final void initInterstitialAd() {
		// Create an interstitial ad.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(adUnitId);

		AdRequest adRequest = new AdRequest.Builder().build();
		// The ad is requested ahead of time. showInterstitalAd displays it only after loading
		// finishes.
		interstitialAd.loadAd(adRequest);
	}

	protected final void showInterstitalAd() {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			// Does nothing if initInterstitialAd was never called or the ad has not loaded yet.
			interstitialAd.show();
		}
	}
}

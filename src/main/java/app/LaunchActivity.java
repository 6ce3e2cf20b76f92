/*
 * Splash screen that shows the installed version name, refreshes the bundled database files when
 * needed, records the current version code in preferences and starts a shine animation on a hint
 * image. A click opens the story screen.
 */
package app;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import db.DbFactory;

import hfg.mvs.AppMacros;
import hfg.mvs.BaseActivity;
import hfg.mvs.R;
import hfg.util.PreferenceUtil;

public final class LaunchActivity extends BaseActivity implements View.OnClickListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch);
		final AssetManager am = getAssets();
		
		// Stays 0 if the package lookup fails, so the stored-version test below cannot trigger a
		// copy on its own in that case.
		int version = 0;
		TextView txtVersion = findViewById(R.id.txtVersion);
		try {
		    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
		    txtVersion.setText(getString(R.string.version, packageInfo.versionName));
		    version = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		    e.printStackTrace();
		}
		
		// copy the database files on first run or after an update
		if(!DbFactory.getInstance().isDbFolderEnable() || PreferenceUtil.getInt(AppMacros.PREFERENCE_VERSION, 0) < version) {
			DbFactory.getInstance().initDbFiles(am);
		}
		// Written after the check, so a later launch with the same version code skips the copy
		// unless the database folder check fails.
		PreferenceUtil.putInt(AppMacros.PREFERENCE_VERSION, version);
		
		ImageView imgHint = findViewById(R.id.imgHint);
		imgHint.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.access_shine));
	}

    @Override
    public void onClick(View v) {
        startActivity(new Intent(getApplicationContext(), StoryActivity.class));
        // Finishing after starting the story screen keeps the splash off the back stack.
        finish();
    }
}

/*
 * Settings screen with three checkboxes backed by boolean preferences. Sound effects and music
 * default to on, and auto combat defaults to off. Each box is set from its stored value, and then
 * the shared listener writes every toggle straight to preferences. Any click routed to onClick
 * closes the screen.
 */
package app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import hfg.mvs.AppMacros;
import hfg.mvs.R;
import hfg.util.PreferenceUtil;

public class SettingActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        
        CheckBox ckbSoundEffect = findViewById(R.id.ckbSoundEffect);
        // The checked state is applied before the listener is attached, so setting up the screen
        // writes no preferences.
        ckbSoundEffect.setChecked(PreferenceUtil.getBoolean(AppMacros.PREFERENCE_EFF_ENABLE, true));
        ckbSoundEffect.setOnCheckedChangeListener(onCheckBoxChange);
        
        CheckBox ckbSoundBgm = findViewById(R.id.ckbSoundBgm);
        ckbSoundBgm.setChecked(PreferenceUtil.getBoolean(AppMacros.PREFERENCE_BGM_ENABLE, true));
        ckbSoundBgm.setOnCheckedChangeListener(onCheckBoxChange);
        
        CheckBox ckbAutoCombat = findViewById(R.id.ckbAutoCombat);
        ckbAutoCombat.setChecked(PreferenceUtil.getBoolean(AppMacros.PREFERENCE_AUTO_COMBAT, false));
        ckbAutoCombat.setOnCheckedChangeListener(onCheckBoxChange);
    }

    @Override
    public void onClick(View v) {
        // Every view routed here closes the screen, whatever its id.
        finish();
    }
    
    /**
     * One listener serves all three boxes and picks the preference key by view id. Unknown ids are
     * ignored.
     */
    private CompoundButton.OnCheckedChangeListener onCheckBoxChange = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch (buttonView.getId()) {
			case R.id.ckbSoundEffect:
				PreferenceUtil.putBoolean(AppMacros.PREFERENCE_EFF_ENABLE, isChecked);
				break;
			case R.id.ckbSoundBgm:
				PreferenceUtil.putBoolean(AppMacros.PREFERENCE_BGM_ENABLE, isChecked);
				break;
			case R.id.ckbAutoCombat:
				PreferenceUtil.putBoolean(AppMacros.PREFERENCE_AUTO_COMBAT, isChecked);
				break;
			default:
				break;
			}
		}
	};
}

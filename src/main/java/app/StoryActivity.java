package app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import hfg.mvs.BaseActivity;
import hfg.mvs.R;

/**
 * Story screen between the splash and the hub. A tap opens MainActivity and finishes this one.
 */
public final class StoryActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView txtStory = new TextView(this);
		txtStory.setText(R.string.story);
		txtStory.setOnClickListener(this);
		setContentView(txtStory);
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(getApplicationContext(), MainActivity.class));
		finish();
	}
}

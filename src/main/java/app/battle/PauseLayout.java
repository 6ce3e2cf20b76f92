/*
 * Wraps the pause panel. The constructor hooks the resume and quit buttons and the panel root to
 * one click handler, loads the in and out animations, and hides the panel. A click on quit exits
 * the game, and any other click resumes it, both through GameManager's gameInterface.
 */
package app.battle;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import game.GameManager;

import hfg.BaseLayout;
import hfg.mvs.R;

/**
 * 暂停界面
 */
final class PauseLayout extends BaseLayout implements View.OnClickListener {

    public PauseLayout(View rootView) {
        super(rootView);
        findViewById(R.id.btnResume).setOnClickListener(this);
        findViewById(R.id.btnQuit).setOnClickListener(this);

        // 设置动画
        Animation anim_in = AnimationUtils.loadAnimation(getRootContext(), R.anim.activity_in);
        Animation anim_out = AnimationUtils.loadAnimation(getRootContext(), R.anim.activity_out);
        this.setAnimation(anim_out, anim_in);

        rootView.setVisibility(View.GONE);
        // Because the root is also a listener, a tap anywhere on the panel falls into the default
        // branch and resumes the game.
        rootView.setOnClickListener(this);
    }

    @Override
    protected void onDisplay() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnQuit:
                // 退出游戏
                GameManager.getInstance().gameInterface.onGameExit();
                break;
            default:
                // 继续游戏
                GameManager.getInstance().gameInterface.onGameResume();
                break;
        }
    }

}

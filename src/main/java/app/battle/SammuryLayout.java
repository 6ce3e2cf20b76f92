/*
 * End-of-battle summary panel. The activity calls setVictory and then display. onDisplay fills in
 * time, kills, hits taken, max combo and gold from battleData. It shows the star rating only on
 * victory and adds the battle's gold to the stored gold total. A tap anywhere on the panel exits
 * the battle.
 */
package app.battle;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RatingBar;
import android.widget.TextView;

import game.GameManager;

import hfg.BaseLayout;
import hfg.mvs.AppMacros;
import hfg.mvs.R;
import hfg.util.PreferenceUtil;
import hfg.util.TimeUtil;

/**
 * 战斗结算界面
 */
final class SammuryLayout extends BaseLayout implements View.OnClickListener {

    // 战斗时间
    private final TextView txtTime;
    // 击败敌机
    private final TextView txtEnemyKill;
    // 被击中次数
    private final TextView txtHitCnt;
    // 最大连击
    private final TextView txtMaxCombat;
    // 奖励金币
    private final TextView txtGold;
    // 星星
    private final RatingBar ratingBar;

    // 胜利标记
    private boolean isVictory;

    public SammuryLayout(View rootView) {
        super(rootView);
        txtTime = (TextView) findViewById(R.id.txtTime);
        txtEnemyKill = (TextView) findViewById(R.id.txtEnemyKill);
        txtHitCnt = (TextView) findViewById(R.id.txtHitCnt);
        txtMaxCombat = (TextView) findViewById(R.id.txtMaxCombat);
        txtGold = (TextView) findViewById(R.id.txtGold);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);

        // 设置动画
        Animation anim_in = AnimationUtils.loadAnimation(getRootContext(), R.anim.activity_in);
        Animation anim_out = AnimationUtils.loadAnimation(getRootContext(), R.anim.activity_out);
        this.setAnimation(anim_out, anim_in);
        rootView.setVisibility(View.GONE);
        rootView.setOnClickListener(this);
    }

    /**
     * Must be called before display, since onDisplay reads this flag.
     */
    final void setVictory(boolean isVictory) {
        this.isVictory = isVictory;
    }

    @Override
    protected void onDisplay() {
        // Battle time is formatted as minutes and seconds, e.g. "02:05".
        txtTime.setText(TimeUtil.getSpecifiedTimeStr(GameManager.getInstance().battleData.getGameTime(), "mm:ss"));
        txtEnemyKill.setText("x" + GameManager.getInstance().battleData.getDefeatCnt());
        txtHitCnt.setText("x" + GameManager.getInstance().battleData.getHurtCnt());
        txtMaxCombat.setText("x" + GameManager.getInstance().battleData.getMaxCombatCnt());
        txtGold.setText("+" + GameManager.getInstance().battleData.getGold());

        if (isVictory) {
            ratingBar.setVisibility(View.VISIBLE);
            // The stars come from GameManager's rank for this battle.
            ratingBar.setRating(GameManager.getInstance().getRankStars());
        } else {
            // On defeat the rating bar is removed from the layout entirely.
            ratingBar.setVisibility(View.GONE);
        }

        // 累加金币
        int gold = PreferenceUtil.getInt(AppMacros.PREFERENCE_GOLD, 0) + GameManager.getInstance().battleData.getGold();
        // This runs on every display, so the stored total grows each time. For example, 120 stored
        // plus 30 earned saves 150.
        PreferenceUtil.putInt(AppMacros.PREFERENCE_GOLD, gold);
    }

    @Override
    public void onClick(View v) {
        // 界面单点退出
        GameManager.getInstance().gameInterface.onGameExit();
    }

}

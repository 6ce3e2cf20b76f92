/*
 * Hosts the battle screen. onCreate wires the BattleView, the pause panel and the summary panel,
 * and registers this activity as GameManager's gameInterface so game logic can report pause,
 * resume, win, lose and exit. It then starts music and the render loop. Pause, win and lose each
 * freeze battle timing, stop the loop and music, then show a panel, and resume undoes this in
 * reverse. Leaving the screen finishes the activity, and onDestroy frees stage textures, "effect"
 * sprite textures and the BGM player.
 */
package app.battle;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;

import game.GameInterface;
import game.GameManager;
import game.texture.TextureSpriteCache;
import game.texture.TextureStageCache;

import hfg.mvs.BaseActivity;
import hfg.mvs.R;
import hfg.sound.BgmPlayer;
import hfg.sound.SoundPlayer;

/**
 * 战斗场景层(用于放置游戏战斗场景中的所有UI)
 *
 */
public class BattleActivity extends BaseActivity implements GameInterface {
    //对象
    private PauseLayout layoutPause;// 暂停界面
    private SammuryLayout layoutSammury;// 结算界面
    /**
     * The main scene; its loopPause and loopResume start and stop drawing for every game event
     * below.
     */
    private BattleView battleView;// 主场景

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestScreenAlwaysWake();// 保持屏幕常亮
        this.updateGameVolume();// 更新音量
        // The layout must be set before the findViewById calls below, otherwise they find no
        // views.
        this.setContentView(R.layout.activity_battle);

        //主场景
        battleView = findViewById(R.id.battleView);

        // 暂停面板
        layoutPause = new PauseLayout(findViewById(R.id.layout_pause));

        // 战斗数据汇总面板
        layoutSammury = new SammuryLayout(findViewById(R.id.layout_summary));


        // 初始化事件接口
        GameManager.getInstance().gameInterface = this;

        // 开始播放游戏背景音乐
        BgmPlayer.getInstance().play();

        // 运行场景
        battleView.loopResume();


        // 初始化广告banner
        this.initAdmobBanner(Gravity.RIGHT);
        // The interstitial ad set up here is shown only from onGameWin.
        this.initInterstitialAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The battle is finished as soon as the activity loses the foreground, so it is never
        // resumed later; onDestroy then frees its resources.
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The stage cache is released in full, but only the "effect" group of sprite textures is
        // released.
        TextureStageCache.getInstance().release();
        TextureSpriteCache.getInstance().release("effect");
        BgmPlayer.getInstance().release();
    }

    @Override
    protected boolean onBackKeyEvent() {
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN: // 减音量
            case KeyEvent.KEYCODE_VOLUME_UP:// 加音量
                // After a volume key is released, the game volume is read again so game audio
                // follows the new level; super still receives the event.
                this.updateGameVolume();
                break;
        }
        return super.onKeyUp(keyCode, event);
    }


    /* ----------- 实现GameInterface接口 ----------- */
    @Override
    public void onGamePause() {
        // 游戏暂停，播放游戏暂停界面，停止背景音乐
        GameManager.getInstance().battleData.freezeGameTiming();
        // Timing is frozen before the loop stops, so paused time stays out of the battle time
        // shown in the summary.
        battleView.loopPause();
        BgmPlayer.getInstance().pause();
        layoutPause.display();
    }

    @Override
    public void onGameResume() {
        // 游戏暂停结束，隐藏游戏暂停界面
        layoutPause.disappear();
        // The panel is hidden and timing resumes before the loop and music restart, mirroring
        // onGamePause.
        GameManager.getInstance().battleData.unFreezeGameTiming();
        battleView.loopResume();// 恢复游戏循环绘制与刷新
        BgmPlayer.getInstance().play();// 恢复游戏背景音乐
    }

    @Override
    public void onGameWin() {
        // 停止绘制
        GameManager.getInstance().battleData.freezeGameTiming();
        battleView.loopPause();
        BgmPlayer.getInstance().pause();
        SoundPlayer.getInstance().playSound("battle_win");

        // 打通关奖励
        layoutSammury.setVictory(true);
        // setVictory must come first because onDisplay reads the flag to decide whether to show
        // stars.
        layoutSammury.display();

        // 展示插页广告
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted with runOnUiThread so the ad is shown on the UI thread, whichever thread
                // reports the win.
                showInterstitalAd();
            }
        });
    }

    @Override
    public void onGameLose() {
        // 停止绘制
        GameManager.getInstance().battleData.freezeGameTiming();
        battleView.loopPause();
        BgmPlayer.getInstance().pause();
        SoundPlayer.getInstance().playSound("battle_lose");

        // 展示失败,打通关奖励
        layoutSammury.setVictory(false);
        // The lose path shows the summary without stars and shows no ad.
        layoutSammury.display();
    }

    @Override
    public void onGameExit() {
        // 停止场景与背景音乐并退出
        battleView.loopPause();
        BgmPlayer.getInstance().pause();
        // Finishing triggers onDestroy, which releases textures and the BGM player.
        this.finish();
    }
}

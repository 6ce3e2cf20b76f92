/*
 * Surface view that builds and renders the battle. initScene loads battle info through GameManager
 * and sizes a camera fixed at 320 units high. It then creates the player, the status layer, the
 * stage with its enemies and boss, and a controller holding the unlocked skills, and links the
 * player to the controller. Each frame, loopDraw draws the stage, then the status layer, then
 * updates and draws the controller on top, and touches go only to the controller. In the layout
 * editor nothing is built, so each layer stays null; this is why drawing and touch handling check
 * for null.
 */
package app.battle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;

import db.DbFactory;
import db.core.Battle;
import db.core.Enemy;
import db.sprite.Skill;

import game.GameManager;
import game.controller.ControllerLayer;
import game.logic.PlayerStatusLayer;
import game.logic.SceneStage;
import game.logic.SpPlayer;

import hfg.LoopSurfaceView;
import hfg.mvs.AppMacros;
import hfg.orm.SQLiteDao;

/**
 * 战斗场景
 */
public final class BattleView extends LoopSurfaceView {
    // ------- 对象 ------ -
    private SceneStage scene;// 游戏场景
    private PlayerStatusLayer statusLayer;// 玩家个人信息显示层
    private ControllerLayer controller;// 控制层

    //构造方法
    public BattleView(Context context) {
        super(context);
        this.initScene();
    }

    public BattleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initScene();
    }

    public BattleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initScene();
    }

    //初始化
    private void initScene() {
        if (!isInEditMode()) {
            // 1 加载数据
            GameManager.getInstance().initBattleInfo();

            int camera_height = 320;// 可视区域
            // The scale maps 320 camera units onto the screen height. For example, a 1280x720
            // screen gives a scale of 2.25 and a camera width of 1280 / 2.25 = 568.9, truncated to
            // 568.
            float camera_scale = AppMacros.DEVICE_SCREEN_RECT.height() / (float) camera_height;// 屏幕缩放
            int camera_width = (int) (AppMacros.DEVICE_SCREEN_RECT.width() / camera_scale);

            SpPlayer player = new SpPlayer(AppMacros.PLAYER);//当前玩家
            Context context = getContext();
            SQLiteDao<Enemy> enemyDao = DbFactory.getInstance().getCoreDbORM(Enemy.class);//敌机数据
            // The config is read only after initBattleInfo has run above.
            Battle battle = GameManager.getInstance().config;//战斗配置
            Typeface font = Typeface.createFromAsset(context.getAssets(), "font.ttf");

            // 2 依次初始化每层
            // 玩家状态层
            statusLayer = new PlayerStatusLayer(player, font);
            // 场景层
            scene = new SceneStage(camera_width, camera_height, camera_scale, player,
                    battle.getEnemies(enemyDao), battle.getBoss(enemyDao), statusLayer);

            // 控制层(仅加载已解锁的技能)
            SQLiteDao<Skill> skillDao = DbFactory.getInstance().getSpriteDbORM(Skill.class, AppMacros.PLAYER.db_file);
            // Only skill rows whose unlock column is above zero are passed to the controller.
            controller = new ControllerLayer(player, AppMacros.PLAYER.getCombatActions(),
                    skillDao.query("unlock>0", null, null, null, null));

            // 3 注册控制事件
            controller.setDetectTouchPointsCnt(3);//设置用几个手指点击屏幕会有反应
            // The controller becomes the player's action listener, so controller input reaches the
            // player.
            player.setActionListener(controller);//这里相当于注册从Controller到SpPlayer的事件监听
        }

    }

    @Override
    protected void loopDraw(Canvas canvas) {
        // 先绘制场景层与玩家状态层,之后绘制控制层
        if (scene != null) scene.draw(canvas);

        if (statusLayer != null) statusLayer.draw(canvas);

        if (controller != null) {
            // The controller is updated before drawing in every frame, keeping its state current
            // for the draw.
            controller.update();
            controller.draw(canvas);
        }
    }

    //所有的点击都可以经过这个方法的实现
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // 只接收控制层的事件
        if (controller != null) controller.onTouchEvent(event);

        // Returning true keeps the rest of each gesture coming to this view, even while the
        // controller is null.
        return true;
    }

}

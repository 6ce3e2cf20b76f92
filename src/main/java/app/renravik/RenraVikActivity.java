/*
 * Stat upgrade screen. onCreate shows the player's head image and name and builds five rows keyed
 * hp, mp, spd, atk and def. It loads every capability once and lets each row filter it, then sets
 * each row from the player's current stat. A row's plus click calls onAbilityUp, which charges
 * gold kept in preferences, writes the new value into the matching AppMacros.PLAYER field and
 * saves the player through playerDao. onClick closes the screen.
 */
package app.renravik;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import db.DbFactory;
import db.core.Capability;
import db.core.Player;

import hfg.content.AssetLoader;
import hfg.mvs.AppMacros;
import hfg.mvs.R;
import hfg.orm.SQLiteDao;
import hfg.util.PreferenceUtil;

import java.util.ArrayList;

/**
 * 能力升级界面
 */
public class RenraVikActivity extends Activity implements View.OnClickListener, AbilityRow.OnAbilityListener {
    // ----- 对象 -----
    private final SQLiteDao<Player> playerDao = DbFactory.getInstance().getCoreDbORM(Player.class);
    /**
     * Both DAOs are created during field initialisation, before onCreate runs.
     */
    private final SQLiteDao<Capability> abilityDao = DbFactory.getInstance().getCoreDbORM(Capability.class);

    // ----- 变量 -----
    private AbilityRow rowHp;
    private AbilityRow rowMp;
    private AbilityRow rowSpeed;
    private AbilityRow rowAttack;
    private AbilityRow rowDefence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_renravik);

        // 设置玩家logo
        if (!TextUtils.isEmpty(AppMacros.PLAYER.thumb_body)) {
            // The head image is loaded only when the thumb path is non-empty.
            ImageView imgHead = findViewById(R.id.imgHead);
            imgHead.setImageBitmap(AssetLoader.assetsImg(getAssets(), AppMacros.PLAYER.thumb_body));
        }
        // 设置玩家名字
        TextView txtRoleLv = findViewById(R.id.txtRoleLv);
        txtRoleLv.setText(AppMacros.PLAYER.name);

        // 各个能力行管理类
        rowHp = new AbilityRow(findViewById(R.id.row_hp), R.string.hp, this);
        rowMp = new AbilityRow(findViewById(R.id.row_mp), R.string.mp, this);
        rowSpeed = new AbilityRow(findViewById(R.id.row_speed), R.string.speed, this);
        rowAttack = new AbilityRow(findViewById(R.id.row_attack), R.string.attack, this);
        rowDefence = new AbilityRow(findViewById(R.id.row_defence), R.string.defence, this);

        // All capability rows are loaded unfiltered, and each row picks its own entries from this
        // list.
        ArrayList<Capability> allAbilities = abilityDao.query(null, null, null, null, null);

        // 1次初始化每一个面板(递进数据)
        rowHp.initAbilityList(allAbilities, "hp");
        // These keys must match Capability.name values and the names tested in onAbilityUp.
        rowMp.initAbilityList(allAbilities, "mp");
        rowSpeed.initAbilityList(allAbilities, "spd");
        rowAttack.initAbilityList(allAbilities, "atk");
        rowDefence.initAbilityList(allAbilities, "def");

        // 2 更新当前能力(递进数据)
        rowHp.updateProgress(AppMacros.PLAYER.hp);
        // This must follow initAbilityList, since updateProgress searches each row's filtered
        // list.
        rowMp.updateProgress(AppMacros.PLAYER.mp);
        rowSpeed.updateProgress(AppMacros.PLAYER.spd);
        rowAttack.updateProgress(AppMacros.PLAYER.atk);
        rowDefence.updateProgress(AppMacros.PLAYER.def);
    }

    /* ---------- 实现View.OnClickListener接口 ---------- */
    @Override
    public void onClick(View v) {
        // 关闭升级界面
        this.finish();
    }

    /* ---------- 实现OnAbilityListener接口 ---------- */
    @Override
    public boolean onAbilityUp(Capability entity_next) {
        int cur_gold = PreferenceUtil.getInt(AppMacros.PREFERENCE_GOLD, 0);
        // For example, with 500 stored gold and a cost of 300, 200 is saved and the stat is
        // raised; with a cost of 600, a toast is shown and nothing changes.
        boolean money_enough = cur_gold >= entity_next.cost;
        if (money_enough) {
            PreferenceUtil.putInt(AppMacros.PREFERENCE_GOLD, cur_gold - entity_next.cost);
            if (entity_next.name.equals("hp")) {
                AppMacros.PLAYER.hp = entity_next.value;
            } else if (entity_next.name.equals("mp")) {
                AppMacros.PLAYER.mp = entity_next.value;
            } else if (entity_next.name.equals("atk")) {
                AppMacros.PLAYER.atk = entity_next.value;
            } else if (entity_next.name.equals("def")) {
                AppMacros.PLAYER.def = entity_next.value;
            } else if (entity_next.name.equals("spd")) {
                AppMacros.PLAYER.spd = entity_next.value;
            }
            // The gold is spent and the player row saved whenever gold suffices, including for a
            // name that matches none of the stats.
            playerDao.updateEntity(AppMacros.PLAYER);
        } else {
            Toast.makeText(this, R.string.renravik_not_enough, Toast.LENGTH_SHORT).show();
        }
        // The row refreshes its bar and button only when this returns true.
        return money_enough;
    }

}

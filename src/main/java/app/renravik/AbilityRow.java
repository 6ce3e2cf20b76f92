/*
 * Controls one stat row on the upgrade screen. initAbilityList keeps, in list order, the
 * capability levels whose name matches the row key, and sets the bar maximum to the last kept
 * value. updateProgress shows the current value and puts the first level above it on the plus
 * button as both tag and cost label, hiding the button when there is none. A click hands the
 * tagged level to the listener; if the listener accepts, the row refreshes to that level's value.
 */
package app.renravik;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import db.core.Capability;

import hfg.BaseLayout;
import hfg.mvs.R;

import java.util.ArrayList;

/**
 * 层级控制类: 用于对应每一个能力行的控制
 */
final class AbilityRow extends BaseLayout implements View.OnClickListener {
    // ----- 接口 -----
    interface OnAbilityListener {
        // ----- 事件 -----
        boolean onAbilityUp(Capability entity_next);// 升级行为
    }

    // -----变量 -----
    private final OnAbilityListener listener;// 能力升级控制接口
    private final Button btnPlus;// 升级按钮
    private final ProgressBar progressAbility;// 进度条

    // ----- 列表 -----
    private final ArrayList<Capability> abilityList = new ArrayList<>();// 所有能力数据库_对应当前行

    public AbilityRow(View rootView, int txtResId, OnAbilityListener listener) {
        super(rootView);
        this.listener = listener;
        btnPlus = (Button) findViewById(R.id.btnPlus);
        btnPlus.setOnClickListener(this);
        TextView txtAbilityName = (TextView) findViewById(R.id.txtAbilityName);
        txtAbilityName.setText(txtResId);
        progressAbility = (ProgressBar) findViewById(R.id.progressAbility);
    }

    @Override
    protected void onDisplay() {

    }

    @Override
    public void onClick(View v) {
        Capability entity_next = (Capability) v.getTag();
        if (entity_next != null) {
            if (listener != null) {
                if (listener.onAbilityUp(entity_next)) {
                    // Refreshing with the new value moves the button's tag on to the following
                    // level.
                    this.updateProgress(entity_next.value);
                }
            }
        }
    }

    void initAbilityList(ArrayList<Capability> allAbilities, String key) {
        // 筛选出来指定能力数据列表
        for (Capability entity : allAbilities) {
            if (entity.name.equals(key)) {
                abilityList.add(entity);
            }
        }
        // An empty filtered list makes this throw. The maximum assumes the last matching entry has
        // the highest value.
        progressAbility.setMax(abilityList.get(abilityList.size() - 1).value);
    }

    void updateProgress(int player_ability_value) {
        // 有数据修改后,显示数值与按钮
        progressAbility.setProgress(player_ability_value);
        Capability entity_next = null;
        for (Capability entity : abilityList) {
            // The first level above the current value is chosen. For example, with levels 100, 200
            // and 300 and a current value of 150, the button offers 200.
            if (entity.value > player_ability_value) {
                entity_next = entity;
                break;
            }
        }
        if (entity_next != null) {
            btnPlus.setVisibility(View.VISIBLE);
            btnPlus.setText(entity_next.cost + "G");
            btnPlus.setTag(entity_next);
        } else {
            // INVISIBLE keeps the button's space, so the row layout does not shift when the top
            // level is reached.
            btnPlus.setVisibility(View.INVISIBLE);
        }
    }

}

/*
 * Bridges touch input to the player role. Subclasses supply an eight-way joystick state and call
 * the launch methods, while the texture engine reports breaks, ends and triggers through
 * ActionListener. Attack presses feed a looping combo controller and skills feed an auto
 * controller. At each break the combo gets first chance and the skill queue second; at each action
 * end, only if neither queued a follow-up does the texture's own next action apply. update turns
 * the joystick state into per-frame speeds for walking or running, plus small mid-air steering.
 */
package game.logic;

import db.sprite.Skill;

import game.GameManager;
import game.texture.Action;
import game.texture.ActionListener;
import game.texture.Texture;

import hfg.touch.TouchSpritesLayer;

import org.json.JSONObject;

/**
 * Player 动作管理器
 */
public abstract class PlayerController extends TouchSpritesLayer implements ActionListener {

    /**
     * Depth speed while walking diagonally or vertically, and also the per-frame mid-air x nudge.
     */
    private static final int MOV_SPEED_Z = 4;

    private final SpRole player;
    private final ActionAutoController skillController;
    private final ActionManualController comboController;

    public PlayerController(SpRole role, final String[] combat_actions) {
        player = role;

        skillController = new ActionAutoController(role);
        comboController = new ActionManualController(role);
        // The callback reloads the full list once the combo timer expires, so the next press
        // starts again at the first step; with no combat actions the queue stays empty and ground
        // attacks do nothing.
        if (combat_actions != null && combat_actions.length > 0) {
            comboController.setActions(combat_actions);
            comboController.setOnComboEndCallBack(new ActionManualController.OnComboEndCallBack() {

                @Override
                public void onComboEnd() {
                    comboController.setActions(combat_actions);
                }
            });
        }
    }

    protected int getPlayerMp() {
        return (int) player.property.mp;
    }

    @Override
    public void update() {
        super.update();

        // A dead player gets no joystick motion and no combo reset.
        if (player.property.hp <= 0) return;

        comboController.update();

        String cur_act_name = player.getCurActionName();
        int cur_direction = player.getCurDirection();
        int joystick_state = getJoystickState();
        float speed_x = player.action.speed_x;
        float speed_z = player.action.speed_z;

        // States 1–3 are right-side and 5–7 left-side directions; every branch signs speed_x by
        // cur_direction, so the same joystick side gives opposite speed_x for the two facings.
        if (player.isAboveAir() && !cur_act_name.contains("DASH") && !cur_act_name.contains("HIT")) {
            if (joystick_state == 1 || joystick_state == 2 || joystick_state == 3)
                speed_x += cur_direction * MOV_SPEED_Z; // 空中水平方向微移

            else if (joystick_state == 5 || joystick_state == 6 || joystick_state == 7)
                speed_x -= cur_direction * MOV_SPEED_Z;

            // E.g. speed 8 and speed_x 6 plus a nudge of 4 gives 10, clamped to 8; the clamp is
            // symmetric for negatives.
            speed_x = Math.min(player.property.speed, Math.max(-player.property.speed, speed_x)); // 水平最大速度限制
            player.action.speed_x = speed_x;

        } else if (Texture.isActionInGroup(cur_act_name, "RUN", "WALK")) {
            // Any state outside 0–7, such as a negative value for no input, matches no case and
            // writes the current speeds back unchanged.
            switch (joystick_state) {
                case 0: // 前方
                    speed_x = 0;
                    speed_z = MOV_SPEED_Z;
                    break;
                case 1: // 右前
                    speed_x = cur_direction * player.property.speed;
                    speed_z = MOV_SPEED_Z;
                    break;
                case 2: // 右方
                    speed_x = cur_direction * player.property.speed;
                    speed_z = 0;
                    break;
                case 3: // 右后
                    speed_x = cur_direction * player.property.speed;
                    speed_z = -MOV_SPEED_Z;
                    break;
                case 4: // 后方
                    speed_x = 0;
                    speed_z = -MOV_SPEED_Z;
                    break;
                case 5: // 左后
                    speed_x = -cur_direction * player.property.speed;
                    speed_z = -MOV_SPEED_Z;
                    break;
                case 6: // 左方
                    speed_x = -cur_direction * player.property.speed;
                    speed_z = 0;
                    break;
                case 7: // 左前
                    speed_x = -cur_direction * player.property.speed;
                    speed_z = MOV_SPEED_Z;
                    break;
            }

            player.action.speed_x = speed_x;
            player.action.speed_z = speed_z;
        }

    }

    @Override
    public void onActionBreak(Action action) {
        // Taken from the joystick so a follow-up action can turn toward the pushed side.
        int direction = getNextActionDirection();
        if (!comboController.onActionBreak(action, direction)) {
            skillController.onActionBreak(action, direction);
        }
    }

    @Override
    public void onActionEnd(Action action, String next_action) {
        // A null or empty next action is treated as the game being lost.
        if (next_action == null || next_action.length() == 0) {
            GameManager.getInstance().gameInterface.onGameLose(); // 游戏失败

        } else {
            String curActionName = action.getName();
            int direction = action.getDirection();
            // A hit reaction discards the remaining skill steps so the skill does not resume
            // afterward.
            if (curActionName.startsWith("HIT")) {
                skillController.clean();
            }

            // The combo controller's onActionEnd only starts its reset timer and returns false, so
            // the skill queue is always consulted next.
            if (!comboController.onActionEnd(action, direction)
                && !skillController.onActionEnd(action, direction)) {

                if (player.isAboveAir()) {
                    // In the air the current horizontal speed carries into the next action.
                    player.setAction(next_action, direction, action.speed_x);

                } else {
                    if (player.property.hp > 0)
                        player.setAction(next_action, direction);
                    else {
                        // At zero or negative hp a death variant is tried first, with the plain
                        // next action as fallback.
                        if (!player.setDeathAction(next_action, direction))
                            player.setAction(next_action, direction);
                    }
                }
            }
        }
    }

    @Override
    public void onActionTrigger(Action action, JSONObject trigger) {
        player.createSpriteByJson(trigger);
    }

    /**
     * Only hp is copied from the given property; the player then returns to STAND facing the same
     * way.
     */
    public final void reviveBindRole(SpRoleProperty property) {
        player.property.hp = property.hp;
        player.setAction("STAND", player.getCurDirection());
    }

    protected abstract int getJoystickState();

    protected final void launchMovement() {
        if (player.property.hp <= 0 || player.isAboveAir()) return;

        int direction = getNextActionDirection();

        // A negative state means no direction, so the player stands.
        if (getJoystickState() >= 0) {
            if (player.hasAction("RUN")) {
                player.setAction("RUN", direction);
            }
            else if (player.hasAction("WALK")) {
                player.setAction("WALK", direction);
            }

            // If moving but still facing the old way, the running action is turned directly.
            if (player.getCurDirection() != direction &&
                Texture.isActionInGroup(player.getCurActionName(), "RUN", "WALK")) {
                player.action.setDirection(direction);
            }

        } else {
            player.setAction("STAND", direction);
        }
    }

    protected final void launchAttack() {
        if (player.property.hp <= 0) return;

        int direction = getNextActionDirection();

        if (player.isAboveAir()) {
            if (!player.getCurActionName().equals("ATK_AIR")) // 不可重叠播放空中攻击动画
                player.setAction("ATK_AIR", direction);
        } else {
            comboController.onAtkBtnClick(direction);
        }
    }

    protected final void launchDodge(int direction) {
        // Direction 0 is rejected since a dodge needs a side.
        if (player.property.hp <= 0 || player.isAboveAir() || direction == 0) return;

        player.setAction("DODGE", direction);
    }

    protected final void launchJump() {
        if (player.property.hp <= 0 || player.isAboveAir()) return;

        // JUMP_PREPARE takes no speed; a direct JUMP carries the joystick's horizontal speed.
        if (player.hasAction("JUMP_PREPARE")) player.setAction("JUMP_PREPARE", getNextActionDirection());
        else
            player.setAction("JUMP", getNextActionDirection(), getJostickSpeedX());
    }

    protected final boolean launchSkill(Skill skill) {
        boolean bIssuccess;
        // The check is strict: mp 30 with energy 30 fails. The cost is taken before startAction,
        // and the return value depends only on that start.
        if (skill != null && player.property.mp > skill.energy) {
            player.property.updateMp(-skill.energy);
            // E.g. "SK_A,SK_B" queues two steps, chained by onActionBreak and onActionEnd.
            skillController.setActions(skill.actions.split(","));
            bIssuccess = skillController.startAction(getNextActionDirection());

        } else
            bIssuccess = false;

        return bIssuccess;
    }

    /**
     * Speed truncated to int for right or left states, 0 otherwise. It is along the facing, which
     * getNextActionDirection turns to the same side, so it is positive for both.
     */
    private final int getJostickSpeedX() {
        int mov_state = getJoystickState();
        if (mov_state == 1 || mov_state == 2
            || mov_state == 3)
            return (int) player.property.speed;
        else if (mov_state == 7 || mov_state == 6
                 || mov_state == 5)
            return (int) player.property.speed;
        else
            return 0;
    }

    /**
     * States 1–3 give 1, states 5–7 give -1, and any other state keeps the current facing.
     */
    private final int getNextActionDirection() {
        int mov_state = getJoystickState();
        if (mov_state == 1 || mov_state == 2
            || mov_state == 3)
            return 1;
        else if (mov_state == 7 || mov_state == 6
                 || mov_state == 5)
            return -1;
        else
            return player.getCurDirection();
    }

}

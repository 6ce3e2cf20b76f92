/*
 * Runs the player's attack combo, one queued step per attack press. A press either starts the next
 * step at once or is buffered until the current action's break point. A timer starts when an
 * action ends; once it passes 400 ms, update fires the callback so the owner can refill the combo.
 * Starting a step resets that timer, so the callback fires only when no further step followed.
 */
package game.logic;

import game.texture.Action;

import hfg.util.TimeCipher;

final class ActionManualController extends ActionQueueController {

    interface OnComboEndCallBack {
        void onComboEnd();
    }

    private boolean atkBtnClicked;
    private boolean isLastActionInQueue;

    private final TimeCipher actionEndTimer = new TimeCipher();

    private OnComboEndCallBack onComboEndCallBack;

    public ActionManualController(SpRole role) {
        super(role);
    }

    void setOnComboEndCallBack(OnComboEndCallBack callback) {
        onComboEndCallBack = callback;
    }

    void update() {
        if (actionEndTimer.isStarted() && actionEndTimer.getMillisDuration() >= 400 && onComboEndCallBack != null) {
            onComboEndCallBack.onComboEnd();
        }
    }

    @Override
    public void setActions(String... actions) {
        actionEndTimer.reset();
        super.setActions(actions);
    }

    /**
     * If the role is already playing the action at the queue head, the press is only buffered for
     * the next break; otherwise the head is tried now, and a refusal by the role also buffers the
     * press.
     */
    void onAtkBtnClick(int direction) {
        if (!actionQueue.isEmpty()) {
            if (role.getCurActionName().equals(actionQueue.peek())) {
                atkBtnClicked = true; // 当前连招动作已播放，接收动画
            } else {
                atkBtnClicked = setQueueActionToRole(direction) ? false : true; // 新连招
            }
        }
    }

    @Override
    public boolean onActionBreak(Action action, int direction) {
        boolean is_next_combat_start = false;
        if (!actionQueue.isEmpty() && atkBtnClicked) {
            atkBtnClicked = false;
            is_next_combat_start = setQueueActionToRole(direction);
        }
        return is_next_combat_start;
    }

    @Override
    public boolean onActionEnd(Action action, int direction) {
        // The timer starts both when steps remain and when the step that just ended was the last
        // one, so unfinished and finished combos both expire after 400 ms.
        if (!actionQueue.isEmpty() || isLastActionInQueue) {
            actionEndTimer.setStartTime();
        }
        isLastActionInQueue = false;
        atkBtnClicked = false;
        return false;
    }

    @Override
    protected boolean setQueueActionToRole(int direction) {
        boolean is_next_combat_start = false;
        if (super.setQueueActionToRole(direction)) {
            // Records whether this step emptied the queue, so the following onActionEnd still
            // starts the timer.
            isLastActionInQueue = actionQueue.isEmpty();
            actionEndTimer.reset();
            is_next_combat_start = true;
        }

        return is_next_combat_start;
    }

}

/*
 * Enemy AI driven by a JSON array of options, each with an "action" (one name or a comma-separated
 * combo) and a horizontal "distance". One option is drawn at random, and each land update either
 * approaches the target or, once in line and within range, stands for a few updates and then
 * attacks. Combos go to an ActionAutoController, which chains the remaining steps from the action
 * end and break hooks. A new option is drawn when that queue runs empty or when the option's last
 * action finishes.
 */
package game.logic;

import game.texture.Action;
import game.texture.Texture;

import hfg.util.RandomUtil;

import org.json.JSONArray;
import org.json.JSONObject;

final class EnemyController {

    interface AIListener {
        int getEnemyCountBetween(Position start, Position end);
    }

    private static final int MOV_SPEED_Z = 4;

    /**
     * Left package-visible so other classes in the package can reach the enemy's combo queue.
     */
    ActionAutoController actionsController;

    private final SpEnemy enemy;
    private final JSONArray aiScript;
    private final AIListener callback;

    /**
     * Counts in-range updates spent standing before attacking; genrateAICommand resets it to 0.
     */
    private int step;
    private JSONObject curOption;

    EnemyController(JSONArray aiScript, SpEnemy enemy, AIListener callback) {
        super();
        this.aiScript = aiScript;
        this.callback = callback;

        this.enemy = enemy;

        actionsController = new ActionAutoController(enemy);
    }

    /**
     * On an empty queue a fresh option is drawn first; that clears the queue, so the controller
     * call then returns false. The check below then matches the ended action against the end of
     * the option string, e.g. "ATK1,ATK2" finishing with ATK2, and runs the new option at once.
     * Returns whether the action changed here.
     */
    boolean onActionEnd(Action action, String nextAction) {
        boolean act_changed = false;
        if (aiScript != null && action != null) {
            if (actionsController.isEmpty()) {
                genrateAICommand();
            }

            if (actionsController.onActionEnd(action, action.getDirection())) {
                act_changed = true;
            } else if (curOption != null
                       && curOption.optString("action").endsWith(action.getName())) {
                genrateAICommand();
                act_changed = onAICommandOperation(action.getDirection(), action.getName());
            }
        }
        return act_changed;
    }

    void onActionBreak(Action action) {
        if (aiScript != null) {
            actionsController.onActionBreak(action, action.getDirection());
        }
    }

    void onAirUpdate(int curDirection, String curAction) {
        if (aiScript == null) return;
    }

    void onLandUpdate(int curDirection, String curAction) {
        // Attacks and hit reactions are never interrupted by the AI from here.
        if (curAction.contains("ATK") || curAction.startsWith("HIT")) return;

        // 英雄死亡，切换动作
        if (enemy != null && enemy.target != null && enemy.target.property.hp <= 0) {
            if (!curAction.equals("STAND")) enemy.setAction("STAND", curDirection);

        } else if (aiScript != null && !isInAIAction() && actionsController.isEmpty()) {
            if (curOption == null) genrateAICommand();
            onAICommandOperation(curDirection, curAction);
        }
    }

    private boolean isInAIAction() {
        boolean ret = false;
        if (curOption != null) {
            String aiAction = curOption.optString("action");
            // The raw option string is searched, so for "ATK1,ATK2" either name counts as being in
            // the AI action.
            ret = aiAction.contains(enemy.getCurActionName());
        }

        return ret;
    }

    private boolean onAICommandOperation(int curDirection, String curAction) {
        boolean isAIActionAdded = false;
        if (enemy != null && enemy.target != null && curOption != null) {
            String action = null;
            String[] comboActions = null;
            float distanceX = Math.abs(enemy.position.x - enemy.target.position.x);
            // optInt yields 0 for a missing key, so such an option is in range only at zero
            // horizontal distance.
            boolean isDistanceEnough = distanceX <= curOption.optInt("distance")
                                       ? true
                                       : false;
            boolean isSameLine = enemy.position.inSameLine(enemy.target.position);

            int direction = enemy.position.x < enemy.target.position.x
                            ? 1
                            : -1;

            if (isSameLine && isDistanceEnough) {
                // Each in-range call increments step while standing facing the target: calls with
                // step 0 through 9 stand, and the next one attacks.
                if (step < 10) {
                    enemy.setAction("STAND", direction);
                    step++;

                } else {
                    action = curOption.optString("action");
                    if (action.contains(",")) {
                        comboActions = action.split(",");
                        action = comboActions[0];

                    }

                    // Skips relaunching when the first attack is already playing.
                    if (!curAction.equals(action)) {
                        if (comboActions != null) { // 连招AI
                            actionsController.setActions(comboActions);
                            actionsController.startAction(direction);

                        } else {
                            if (action != null) enemy.setAction(action, direction);
                        }
                    }
                }

            } else {
                // When the callback reports more than one enemy between target and this enemy, it
                // waits in STAND instead of advancing.
                if (callback.getEnemyCountBetween(enemy.target.position, enemy.position) > 1) {
                    enemy.setAction("STAND", direction);
                } else {
                    if (enemy.hasAction("RUN")) {
                        enemy.setAction("RUN", direction);
                    }
                    else if (enemy.hasAction("WALK")) {
                        enemy.setAction("WALK", direction);
                    }

                    if (Texture.isActionInGroup(enemy.getCurActionName(), "RUN", "WALK")) {
                        enemy.action.setDirection(direction);

                        // Depth is closed only when off-line and within 200 px horizontally;
                        // farther away the enemy moves along x only.
                        if (isSameLine || distanceX > 200) {
                            enemy.action.speed_z = 0.0f;
                        } else {
                            if (enemy.position.z > enemy.target.position.z)
                                enemy.action.speed_z = -MOV_SPEED_Z;
                            else
                                enemy.action.speed_z = MOV_SPEED_Z;
                        }

                        // Already in range but off-line: horizontal motion stops so only the depth
                        // gap closes.
                        if (isDistanceEnough) enemy.action.speed_x = 0;
                    }
                }
            }
            // Reports true whenever target and option exist, even if the enemy only stood or
            // nothing changed.
            isAIActionAdded = true;
        }

        return isAIActionAdded;
    }

    private void genrateAICommand() {
        actionsController.clean();
        // Uniform random index over the script entries; resetting step makes every new option wait
        // again.
        curOption = aiScript.optJSONObject(RandomUtil.getRandomInt(aiScript.length()));
        step = 0;
    }

}

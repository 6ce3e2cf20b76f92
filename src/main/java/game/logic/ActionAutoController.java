/*
 * Drives a role through a queued action sequence without input: when the current action breaks or
 * ends, the next queued name is handed to the role, and startAction launches the first one.
 */
package game.logic;

import game.texture.Action;

public final class ActionAutoController extends ActionQueueController {

    public ActionAutoController(SpRole role) {
        super(role);
    }

    @Override
    public boolean onActionBreak(Action action, int direction) {
        return !actionQueue.isEmpty() ? setQueueActionToRole(direction) : false;
    }

    @Override
    public boolean onActionEnd(Action action, int direction) {
        return !actionQueue.isEmpty() ? setQueueActionToRole(direction) : false;
    }

    boolean startAction(int direction) {
        return !actionQueue.isEmpty() ? setQueueActionToRole(direction) : false;
    }

    /**
     * speed_x is written only when the role accepted the first queued action, so a refused start
     * leaves the current speed untouched.
     */
    public void startAction(int direction, int speed_x) {
        if (!actionQueue.isEmpty() && setQueueActionToRole(direction)) {
            role.action.speed_x = speed_x;
        }
    }

}

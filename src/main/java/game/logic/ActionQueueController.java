/*
 * Base for controllers that feed a FIFO of action names into a role; subclasses decide, from the
 * break and end hooks, when setQueueActionToRole advances it.
 */
package game.logic;

import game.texture.Action;

import java.util.LinkedList;
import java.util.Queue;

abstract class ActionQueueController {

    protected final Queue<String> actionQueue = new LinkedList<String>();
    protected final SpRole role;

    public ActionQueueController(SpRole role) {
        this.role = role;
    }

    boolean isEmpty() {
        return actionQueue.isEmpty();
    }

    public void clean() {
        actionQueue.clear();
    }

    /**
     * Replaces rather than appends; null or empty input leaves the queue empty.
     */
    public void setActions(String... actions) {
        actionQueue.clear();
        if (actions != null && actions.length > 0) {
            for (String act : actions) {
                actionQueue.offer(act);
            }
        }
    }

    protected boolean setQueueActionToRole(int direction) {
        boolean is_set_success = false;
        if (!actionQueue.isEmpty()) {
            // The head is removed only when the role accepts it, so a refused action stays queued
            // and is retried on the next call.
            if (role.setAction(actionQueue.peek(), direction)) {
                actionQueue.poll();
                is_set_success = true;
            }
        }
        return is_set_success;
    }

    public abstract boolean onActionBreak(Action action, int direction);

    public abstract boolean onActionEnd(Action action, int direction);
}

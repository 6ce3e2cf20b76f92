/*
 * Base of every scene object: it holds a name, a numeric id, a position and the current animation
 * Action. From that action's frames it drives per-frame movement, drawing and rectangle collision
 * tests. Action changes go through setAction, which swaps only when the current action allows
 * interruption. A land-constrained action can also be swapped once it reaches its last frame.
 * equals compares name plus id, which SpItemGroup's removeAll relies on.
 */
package game.logic;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import game.texture.Action;
import game.texture.ActionListener;
import game.texture.TextureSpriteCache;

abstract class Sprite {
    private int id;
    protected final String name;
    protected Position position;
    protected Action action;
    protected SceneListener sceneListener;
    private ActionListener actionListener;

    public Sprite(String name) {
        this.name = name;
    }

    @Override
    public final boolean equals(Object o) {
        boolean result = false;
        if (o instanceof Sprite) {
            Sprite sp = (Sprite) o;
            // Two distinct objects with the same name and id compare equal, so an id given out
            // again can match a different sprite.
            if (sp.name.equals(name) && sp.id == id) {
                result = true;
            }
        }
        return result;
    }


    public void setPosition(Position p) {
        position = p;
    }

    final int getId() {
        return id;
    }

    final void setId(int id) {
        this.id = id;
    }

    final String getName() {
        return name;
    }

    protected abstract int getSpriteAttack();

    protected abstract int getBodyWidth();

    protected abstract int getBodyHeight();

    final boolean isEffecting() {
        return action != null && action.isHitting();
    }

    final RectF getEffectRectangles() {
        // Returns null outside hitting frames, and collisionAt treats null as no collision.
        return action != null && action.isHitting() ?
                action.getCurHitRect(position.toCanvasPoint()) : null;
    }

    public final boolean hasAction(String actionName) {
        return TextureSpriteCache.getInstance().isActionCached(name, actionName);
    }

    public synchronized boolean setAction(Action newAction) {
        boolean result = false;
        if (newAction != null) {
            // The listener is attached before the accept check, so even a rejected action carries
            // this sprite's listener.
            newAction.setActionListener(actionListener);
            if (action == null) {
                action = newAction;
                result = true;
            } else {
                // A land-constrained action can also be replaced once on its last frame; any other
                // action only when isBreakAble allows the new one.
                if (action.isLandConstraint()) {
                    if (action.isLastFrame() || action.isBreakAble(newAction)) {
                        action = newAction;
                        result = true;
                    }
                } else {
                    if (action.isBreakAble(newAction)) {
                        action = newAction;
                        result = true;
                    }
                }
            }
        }
        return result;
    }


    public final synchronized boolean setAction(String action_name, int direction) {
        // The action is looked up under this sprite's name, and getSpriteAttack is passed to the
        // cache lookup.
        Action newAction = TextureSpriteCache.getInstance().getAction(name, action_name, direction, getSpriteAttack());
        return setAction(newAction);
    }


    public final synchronized boolean setAction(String action_name, int direction, float speed_x) {
        Action newAction = TextureSpriteCache.getInstance().getAction(name, action_name, direction, getSpriteAttack());
        if (newAction != null) {
            newAction.speed_x = speed_x;
        }
        return setAction(newAction);
    }

    public final synchronized String getCurActionName() {
        // Returns an empty string with no action, so callers such as SpPlayer can call startsWith
        // without a null check.
        return action != null ? action.getName() : "";
    }

    public final synchronized int getCurDirection() {
        // With no action the sprite counts as facing +1.
        return action != null ? action.getDirection() : 1;
    }

    final int getCurActionDamage() {
        return action != null ? action.getDamage() : 0;
    }

    public final void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    final void setSceneListener(SceneListener sceneListener) {
        this.sceneListener = sceneListener;
    }

    protected void update() {
        if (action != null) {
            // The action first moves the position, and the foot point is taken from the moved
            // position before action.update advances the frame.
            action.adjustSpritePosition(position);
            PointF pFoot = position.toCanvasPoint();
            pFoot.offset(0, action.getDistanceBetweenFootAndCenter());
            action.update();
            // For actions not bound to land, y is recomputed on a frame change from the old and
            // new foot distances. With an old distance of 10, a new one of 6 and a canvas y of
            // 200, pFoot goes to 210 and then to 204. y becomes 204 minus z.
            if (!action.isLandConstraint() && action.isFrameChanged()) {
                pFoot.offset(0, -action.getDistanceBetweenFootAndCenter());
                position.y = pFoot.y - position.z;
            }
        }
    }

    void draw(Canvas canvas, Rect camera_rect) {
        if (action != null) {
            action.drawToSprite(canvas, position, camera_rect);
        }
    }

    final RectF getBodyRectangle() {
        // Returns null without an action, which SpPlayer.update checks before any collision test.
        return action == null ? null : action.getCurBodyRect(position.toCanvasPoint(), getBodyWidth(), getBodyHeight());
    }

    final boolean collisionAt(PointF point) {
        boolean result = false;
        if (point != null && action != null) {
            RectF body_rect = action.getCurBodyRect(position.toCanvasPoint(), getBodyWidth(), getBodyHeight());
            if (body_rect != null && body_rect.contains(point.x, point.y)) {
                result = true;
            }
        }
        return result;
    }

    final boolean collisionAt(RectF rectf) {
        boolean result = false;
        if (rectf != null && action != null) {
            RectF body_rect = action.getCurBodyRect(position.toCanvasPoint(), getBodyWidth(), getBodyHeight());
            if (body_rect != null && RectF.intersects(body_rect, rectf)) {
                result = true;
            }
        }
        return result;
    }

    final boolean collisionAt(RectF[] effectArea) {
        boolean result = false;
        // A null or empty array never collides; otherwise the first rectangle that overlaps the
        // body ends the loop with true.
        if (effectArea != null && effectArea.length != 0) {
            if (action != null) {
                RectF body_rect = action.getCurBodyRect(position.toCanvasPoint(), getBodyWidth(), getBodyHeight());
                if (body_rect != null) {
                    for (final RectF rectf : effectArea) {
                        if (RectF.intersects(body_rect, rectf)) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }
}

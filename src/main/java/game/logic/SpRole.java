/*
 * Shared base for fighting roles: it wraps SpRoleProperty stats, draws a ground shadow and
 * resolves incoming hits. hitBy filters repeat hits from the same attacker id, name and action
 * through a stack of hit records. setAction clears those records once the role moves from a HIT
 * action to a non-HIT one. An accepted hit sets a damage action, lowers hp, spawns hit and bleed
 * effects, knocks the role back and may remove an effect attacker. createSpriteByJson lets action
 * data spawn effects or flights at the role's position through the scene listener.
 */
package game.logic;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import game.texture.Action;
import game.texture.Texture;
import game.texture.TextureSpriteCache;

import java.util.Stack;

import org.json.JSONObject;

public abstract class SpRole extends Sprite {
    protected final SpRoleProperty property;
    private final Stack<SpRoleHitRecord> hitHistory = new Stack<>();
    private final Position shadowPosition = new Position();
    private final Action shadow;


    public SpRole(String name, SpRoleProperty property) {
        super(name);
        this.property = property;
        shadow = TextureSpriteCache.getInstance().getAction("effect", "SHADOW", 1, property.attack);
    }

    abstract void onHit();

    abstract void onBlock();

    abstract void onDefenseReverse();

    @Override
    protected int getSpriteAttack() {
        return property.attack;
    }

    @Override
    protected int getBodyWidth() {
        return property.body_width;
    }

    @Override
    protected int getBodyHeight() {
        return property.body_height;
    }

    @Override
    public void setPosition(Position p) {
        super.setPosition(p);
        // Every new position of a role is held within the scene edges; the null check covers
        // setPosition being given null.
        if(position != null) {
            position.setSceneEdgeLimit(true);
        }
    }

    @Override
    public synchronized boolean setAction(Action newAction) {
        String previousAct = getCurActionName();
        boolean actionChangeSucceed = super.setAction(newAction);
        if (actionChangeSucceed) {
            String newActName = newAction.getName();
            // The history is cleared only on the step out of a HIT action. Repeat hits from one
            // attacker action are therefore filtered while the role stays in a HIT action, and may
            // land again afterwards.
            if (inHitState(previousAct) && !inHitState(newActName)) {
                hitHistory.clear();
            }
        }
        return actionChangeSucceed;
    }

    void drawShadow(Canvas canvas, Rect camera_rect) {
        if (shadow != null && shadowPosition != null) {
            // The shadow stays at ground level (y 0) under the role's x and depth, however high
            // the role is.
            shadowPosition.x = position.x;
            shadowPosition.y = 0;
            shadowPosition.z = position.z;
            shadow.drawToSprite(canvas, shadowPosition, camera_rect);
        }
    }

    /**
     * Returns true only when a death-related action was actually set. A role with DIE switches to
     * it only when the next action would be STAND. A role with DIE_LAND takes it on any LAND
     * action and takes HIT_RISE on STAND. All other cases return false.
     */
    protected final boolean setDeathAction(String next_action, int direction) {
        boolean result = false;
        if (hasAction("DIE")) {
            if ("STAND".equals(next_action)) {
                if (setAction("DIE", direction)) {
                    result = true;
                }
            }
        } else if (hasAction("DIE_LAND")) {
            if (next_action.contains("LAND")) {
                result = setAction("DIE_LAND", direction);
            } else if ("STAND".equals(next_action)) {
                result = setAction("HIT_RISE", direction);
            }
        }
        return result;
    }

    final synchronized void hitBy(Sprite attacker) {
        // A damage of 0 or less returns at once, so such actions neither hurt the role nor enter
        // its hit history.
        int damage = attacker.getCurActionDamage();
        if (property == null || damage <= 0) {
            return;
        }

        SpRoleHitRecord dr = new SpRoleHitRecord(attacker);
        // A record equal to a stored one, by attacker id, name and action name, deals no damage.
        // It only calls delay on the current action, and only while the role is in a HIT action.
        if (hitHistory.contains(dr)) {
            if (action.getName().contains("HIT")) {
                action.delay();
            }
        } else if (Texture.setDamageAction(this, attacker.action)) {
            switch (attacker.action.getHitType()) {
                case 3:
                    action.setHittedColor(Color.RED);
                    break;
                case 4:
                    action.setHittedColor(Color.BLUE);
                    break;
            }
            // TODO 格挡和被顶
            hitHistory.add(dr);
            property.onHit(damage);
            postHurtEffect(attacker.action);
            attackAdjustPosition(attacker);
            onHit();
            recycleDarts(attacker);
        }
    }

    public synchronized SpRoleProperty getProperty() {
        return property;
    }

    public synchronized boolean isAboveAir() {
        return position.getDistanceToLand() > 0;
    }

    private final SpEffect createEffectAtCenter(Action action) {
        SpEffect effect;
        if (action == null) {
            effect = null;
        } else {
            effect = new SpEffect(action);
            effect.setPosition(new Position(position.x, position.y, position.z));
            // The effect starts at the role's position and is shifted on y by the current action's
            // foot-to-center distance.
            effect.position.offset(0, this.action.getDistanceBetweenFootAndCenter(), 0, action.isLandConstraint());
            if (sceneListener != null) {
                sceneListener.addSprite(effect);
            }
        }
        return effect;
    }

    public final void createSpriteByJson(JSONObject json) {
        if (json != null && sceneListener != null) {
            Sprite sprite = null;
            int direction = getCurDirection();
            String spriteType = json.optString("type");
            if ("effect".equalsIgnoreCase(spriteType)) {
                String action_name = json.optString("action");
                // The action is looked up under the role's own name first, then in the shared
                // "effect" set.
                Action action = TextureSpriteCache.getInstance().getAction(name, action_name, direction, 0);
                if (action == null) {
                    action = TextureSpriteCache.getInstance().getAction("effect", action_name, direction, 0);
                }
                if (action != null) {
                    sprite = new SpEffect(action);
                }
            } else if ("flight".equalsIgnoreCase(spriteType)) {
                // A flight is built only if the role has the named action cached; SpFlight reads
                // the rest from the json.
                if (TextureSpriteCache.getInstance().isActionCached(name, json.optString("action"))) {
                    sprite = new SpFlight(this, json);
                }
            }
            if (sprite != null) {
                sprite.setPosition(new Position(position.x, position.y, position.z));
                // offset_x is multiplied by the facing direction, so an offset of 20 becomes -20
                // for a role facing -1.
                sprite.position.offset(json.optInt("offset_x") * direction,
                        json.optInt("offset_y"), 0,
                        sprite.action.isLandConstraint());
                sceneListener.addSprite(sprite);
            }
        }
    }

    private final void recycleDarts(Sprite attacker) {
        if (attacker instanceof SpEffect
                && !attacker.getCurActionName().equals("EXPLORE")) {
            // Only SpEffect attackers are removed, except those whose action is EXPLORE; other
            // attackers remain in the scene.
            sceneListener.removeSprite(attacker);
        }
    }

    private final void attackAdjustPosition(Sprite attacker) {
        // With the attacker at x=100 facing +1, a role at x=150 (gap 50, under 76) is set to
        // x=176. A role at x=200 instead slides 8 to x=208. A role behind the attacker gives a
        // negative product, so it is also placed 76 in front.
        if ((position.x - attacker.position.x) * attacker.getCurDirection() < 76) {
            position.setX(attacker.position.x + attacker.getCurDirection() * 76);
        } else {
            position.setX(position.x + attacker.getCurDirection() * 8);
        }
    }

    private final void postHurtEffect(Action hittingAction) {
        Action effect = Texture.getHitEffectAction(hittingAction);
        if (effect != null) {
            createEffectAtCenter(effect);
        }
        // The bleed effect faces opposite to the hitting action and is shifted 16 on y from the
        // hit effect's center position.
        Action bleed = TextureSpriteCache.getInstance().getAction("effect", "BLEED0", -hittingAction.getDirection(), 0);
        if (bleed != null) {
            createEffectAtCenter(bleed).position.offset(0, -16, 0, bleed.isLandConstraint());
        }
    }

    private final boolean inHitState(String action_name) {
        // HIT_FALL counts as a hit state too, so falling does not clear the history.
        return action_name.contains("HIT");
    }
}

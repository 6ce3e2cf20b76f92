/*
 * A fighting role built from either a Player or an Enemy config. Each update it picks up a nearby
 * item, takes hits from effecting flights, moves through the base update and then regenerates
 * mana. A picked item raises hp, mp or battle gold by an amount chosen from the item's action
 * name. Each accepted hit also bumps the battle's hurt counter through onHit.
 */
package game.logic;

import android.graphics.RectF;

import db.core.Enemy;
import db.core.Player;

import game.GameManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class SpPlayer extends SpRole {
    public SpPlayer(Player config) {
        super(config.name, new SpRoleProperty(config));
    }

    /**
     * An Enemy config gives an mp ceiling of zero, so mana regeneration and scroll pickups leave
     * mp at 0 for this role.
     */
    public SpPlayer(Enemy config) {
        super(config.name, new SpRoleProperty(config));
    }

    @Override
    void onBlock() {

    }

    @Override
    void onDefenseReverse() {

    }

    @Override
    void onHit() {
        // Reached only for hits that pass SpRole.hitBy's duplicate and damage checks, so a
        // repeated hit from the same attacker action is not counted twice.
        GameManager.getInstance().battleData.addHurtCnt();
    }


    /**
     * Collisions are tested before super.update moves the sprite, so they use the position left by
     * the previous update. At most one item is picked per update: the first item on the same line
     * within 16 units on x, skipping items already picked. Items are picked only while on land.
     * Every effecting flight whose hit rectangles overlap the body hits the player.
     */
    void update(ArrayList<SpItem> items, ArrayList<SpFlight> darts) {
        RectF selfRect = getBodyRectangle();
        if (sceneListener != null && selfRect != null) {
            if (!isAboveAir()) {
                if(!items.isEmpty()){
                    for (SpItem item : items) {
                        if (position.isSameLine(item.position) && !"PICK".equals(item.getCurActionName())) {
                            if(Math.abs(position.x - item.position.x) <= 16){
                                onItemPick(item);
                                break;
                            }
                        }
                    }
                }

            }
            if (darts != null && !darts.isEmpty()) {
                for (SpFlight dart : darts) {
                    if (position.isSameLine(dart.position) && dart.isEffecting()) {
                        if (collisionAt(dart.getEffectRectangles())) {
                            hitBy(dart);
                            // The dart is told of the hit even when hitBy ignored it as a repeat
                            // or as dealing no damage.
                            dart.onRoleHit();
                        }
                    }
                }
            }
        }
        super.update();
        String curActionName = getCurActionName();
        // Mana returns at 1 per update only while alive, on land and not in a DASH or HIT action.
        // With a ceiling of 100 and mp at 40, a full refill takes 60 updates.
        if(property.hp > 0 && !isAboveAir()){
            if(!curActionName.startsWith("DASH") && !curActionName.startsWith("HIT"))
                property.updateMp(1);    // 恢复MP
        }
    }

    private void onItemPick(SpItem item) {
        if (item != null) {
            String item_name = item.getCurActionName();
            // The trailing digit sets the tier, so FOOD2 heals 60, capped by updateHp at the hp
            // ceiling. Any other suffix or prefix grants nothing, yet the item is still marked
            // picked below.
            if (item_name.startsWith("FOOD")) {
                if (item_name.endsWith("1")) {
                    property.updateHp(30);
                } else if (item_name.endsWith("2")) {
                    property.updateHp(60);
                } else if (item_name.endsWith("3")) {
                    property.updateHp(120);
                }
            } else if (item_name.startsWith("GOLD")) {
                if (item_name.endsWith("1")) {
                    GameManager.getInstance().battleData.addGold(100);
                } else if (item_name.endsWith("2")) {
                    GameManager.getInstance().battleData.addGold(200);
                } else if (item_name.endsWith("3")) {
                    GameManager.getInstance().battleData.addGold(500);
                }
            } else if (item_name.startsWith("SCROLL")) {
                if (item_name.endsWith("1")) {
                    property.updateMp(30);
                } else if (item_name.endsWith("2")) {
                    property.updateMp(60);
                } else if (item_name.endsWith("3")) {
                    property.updateMp(120);
                }
            }
            item.onPicked();
        }
    }
}

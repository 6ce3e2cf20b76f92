/*
 * Holds the scene's pickable items, updates each of them and draws those lying in a narrow depth
 * band. Removal is deferred: delSprite only queues an item, and cleanDeleted later takes every
 * queued item out of the live list. This keeps the list unchanged while callers loop over
 * getItems.
 */
package game.logic;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;

final class SpItemGroup {
    private ArrayList<SpItem> items = new ArrayList<SpItem>();
    private ArrayList<SpItem> itemsDel = new ArrayList<SpItem>();

    ArrayList<SpItem> getItems(){
        return items;
    }

    void update() {
        if (!items.isEmpty()) {
            for (SpItem sp : items) {
                sp.update();
            }
        }
    }

    void draw(Canvas canvas, Rect camera_rect, int z) {
        if (!items.isEmpty()) {
            for (Sprite sp : items) {
                // Only items from z up to z+4 are drawn; for z=12 that is items at depths 12
                // through 16.
                if(sp != null && sp.position.z >= z && sp.position.z - z  < 5){
                    sp.draw(canvas, camera_rect);
                }
            }
        }
    }

    void cleanDeleted(){
        if(!itemsDel.isEmpty()){
            items.removeAll(itemsDel);
            itemsDel.clear();
        }
    }

    void addSprite(SpItem sprite) {
        if (items.isEmpty()) {
            sprite.setId(0);
        } else {
            // Ids continue from the last item's id, so after ids 0, 1 and 2 the next item gets 3.
            // If the last item has been removed, its id is given out again.
            sprite.setId(items.get(items.size() - 1).getId() + 1);
        }
        items.add(sprite);
    }

    void delSprite(SpItem sprite) {
        itemsDel.add(sprite);
    }
}

/*
 * Holds the scene's effects, updating all of them and drawing only those in one depth band;
 * removals wait in effectsDel until cleanDeleted runs after drawing.
 */
package game.logic;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;

final class SpEffectGroup {

	private ArrayList<SpEffect> effects = new ArrayList<>();
	private ArrayList<SpEffect> effectsDel = new ArrayList<>();

	ArrayList<SpEffect> getEffects() {
		return effects;
	}

	void update() {
		if (effects.isEmpty()) {
			return;
		}
		for (SpEffect sp : effects) {
			sp.update();
		}
	}

	void draw(Canvas canvas, Rect camera_rect, int z) {
		if (effects.isEmpty()) {
			return;
		}
		for (Sprite sp : effects) {
			if (sp != null && sp.position.z >= z && sp.position.z - z < 5.0F) {
				sp.draw(canvas, camera_rect);
			}
		}
	}

	void cleanDeleted() {
		if (effectsDel.isEmpty()) {
			return;
		}
		effects.removeAll(effectsDel);
		effectsDel.clear();
	}

	void addSprite(SpEffect sprite) {
		// Each id is one past the last effect's id and restarts at 0 when the list is empty, so a
		// last id of 7 gives 8.
		if (effects.isEmpty())
			sprite.setId(0);
		else
			sprite.setId(effects.get(effects.size() - 1).getId() + 1);
		effects.add(sprite);
	}

	void delSprite(SpEffect sprite) {
		effectsDel.add(sprite);
	}
}

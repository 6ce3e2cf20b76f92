package game.logic;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;

/**
 * Holds flights. Removals wait in itemsDel until cleanDeleted runs after iteration.
 */
final class SpFlightGroup {

	private ArrayList<SpFlight> items = new ArrayList<>();
	private ArrayList<SpFlight> itemsDel = new ArrayList<>();

	ArrayList<SpFlight> getFlights() {
		return items;
	}

	void update() {
		if (items.isEmpty()) {
			return;
		}
		for (SpFlight sp : items) {
			sp.update();
		}
	}

	void draw(Canvas canvas, Rect camera_rect, int z) {
		if (items.isEmpty()) {
			return;
		}
		for (Sprite sp : items) {
			// Draws only flights inside the 5-unit z band starting at z.
			if (sp != null && sp.position.z >= z && sp.position.z - z < 5.0F) {
				sp.draw(canvas, camera_rect);
			}
		}
	}

	void cleanDeleted() {
		if (itemsDel.isEmpty()) {
			return;
		}
		items.removeAll(itemsDel);
		itemsDel.clear();
	}

	void addSprite(SpFlight sprite) {
		// Ids are the last id plus one, restarting at 0 when the list is empty.
		if (items.isEmpty())
			sprite.setId(0);
		else
			sprite.setId(items.get(items.size() - 1).getId() + 1);
		items.add(sprite);
	}

	void delSprite(SpFlight sprite) {
		itemsDel.add(sprite);
	}
}

/*
 * Holds one side's flights, updating all of them and drawing only those whose z falls in the given
 * 5-wide band.
 */
package game.logic;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;

/**
 * Holds flights. Removals wait in flightsDel until cleanDeleted runs after iteration.
 */
final class SpFlightGroup {

	private ArrayList<SpFlight> flights = new ArrayList<>();
	private ArrayList<SpFlight> flightsDel = new ArrayList<>();

	ArrayList<SpFlight> getFlights() {
		return flights;
	}

	void update() {
		if (flights.isEmpty()) {
			return;
		}
		for (SpFlight sp : flights) {
			sp.update();
		}
	}

	void draw(Canvas canvas, Rect camera_rect, int z) {
		if (flights.isEmpty()) {
			return;
		}
		for (Sprite sp : flights) {
			// The half-open range z to z+5 means a flight is drawn by at most one band pass.
			if (sp != null && sp.position.z >= z && sp.position.z - z < 5.0F) {
				sp.draw(canvas, camera_rect);
			}
		}
	}

	void cleanDeleted() {
		if (flightsDel.isEmpty()) {
			return;
		}
		flights.removeAll(flightsDel);
		flightsDel.clear();
	}

	void addSprite(SpFlight sprite) {
		// Ids continue from the last flight's id and restart at 0 once the list empties.
		if (flights.isEmpty())
			sprite.setId(0);
		else
			sprite.setId(flights.get(flights.size() - 1).getId() + 1);
		flights.add(sprite);
	}

	void delSprite(SpFlight sprite) {
		flightsDel.add(sprite);
	}
}

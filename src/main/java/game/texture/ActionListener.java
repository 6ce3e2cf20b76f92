package game.texture;

import org.json.JSONObject;

/**
 * Receives the events of a playing Action: its break frame, its end and its trigger frame.
 */
public interface ActionListener {
	/** The action reached its interrupt frame, so a following action may start now. */
	void onActionBreak(Action action);

	/** The action is over; next_action is the name its config asks for next. */
	void onActionEnd(Action action, String next_action);

	/** The action reached the frame of its trigger, e.g. the sprite it launches. */
	void onActionTrigger(Action action, JSONObject trigger);
}

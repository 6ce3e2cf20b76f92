/*
 * A ground pickup that expires over time. The TimeCipher started at construction decides whether
 * draw shows it, blinks it or removes it. The blink comes from visible_step, which each update
 * flips.
 */
package game.logic;

import android.graphics.Canvas;
import android.graphics.Rect;

import game.texture.Action;
import game.texture.ActionListener;

import hfg.util.TimeCipher;

import org.json.JSONObject;

public final class SpItem extends Sprite implements ActionListener {

	private final TimeCipher timer = new TimeCipher();

	private boolean visible_step;

	SpItem(String item_name) {
		super("effect");
		setActionListener(this);
		setAction(item_name, 1);
		timer.setStartTime();
	}

	@Override
	protected int getSpriteAttack() {
		return 0;
	}

	@Override
	protected int getBodyWidth() {
		return 20;
	}

	@Override
	protected int getBodyHeight() {
		return 20;
	}

	@Override
	protected void update() {
		super.update();
		visible_step = !visible_step;
	}

	@Override
	void draw(Canvas canvas, Rect camera_rect) {

		// Example: at 10000 ms, a draw shows the item only after an update that left visible_step
		// true; past 12000 ms it removes itself.
		long time_pass = timer.getMillisDuration();

		// shown, then blinking, then removed
		if (time_pass <= 8000L) super.draw(canvas, camera_rect);

		else if (time_pass <= 12000L) { if (visible_step) {super.draw(canvas, camera_rect);}}

		else { if (sceneListener != null) sceneListener.removeSprite(this); }
	}

	/**
	 * Picking switches to the PICK action; when that action ends with no next action, onActionEnd
	 * removes the item.
	 */
	void onPicked() {
		setAction("PICK", 1);
	}

	@Override
	public void onActionEnd(Action action, String next_action) {
		if (next_action == null || next_action.length() == 0) {
			sceneListener.removeSprite(this);
		}
	}

	@Override
	public void onActionTrigger(Action action, JSONObject trigger) {}

	@Override
	public void onActionBreak(Action action) {}
}

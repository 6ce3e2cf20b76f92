/*
 * A visual-only sprite with no attack and a zero-size body. It removes itself through the scene
 * listener when its action ends with no next action, or when a draw finds it outside the camera.
 */
package game.logic;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;

import game.texture.Action;
import game.texture.ActionListener;

import org.json.JSONObject;

public final class SpEffect extends Sprite implements ActionListener {

	SpEffect(Action action) {
		super("effect");
		setActionListener(this);
		setAction(action);
	}

	@Override
	protected int getSpriteAttack() {
		return 0;
	}

	@Override
	protected int getBodyWidth() {
		return 0;
	}

	@Override
	protected int getBodyHeight() {
		return 0;
	}

	@Override
	void draw(Canvas canvas, Rect camera_rect) {
		super.draw(canvas, camera_rect);
		if (!inCameraRect(camera_rect)) removeFromScene();
	}

	/**
	 * With no action, only the canvas point is tested; otherwise the action judges visibility from
	 * that point.
	 */
	final boolean inCameraRect(Rect camera_rect) {
		PointF p = position.toCanvasPoint();
		return action == null ?
				camera_rect.contains((int) p.x, (int) p.y) :
				action.inCameraRect(p, camera_rect);
	}

	private void removeFromScene() {
		if (sceneListener != null) sceneListener.removeSprite(this);
	}

	/**
	 * A named next action continues in the same facing direction.
	 */
	@Override
	public void onActionEnd(Action action, String next_action) {
		if (TextUtils.isEmpty(next_action)) {
			removeFromScene();
		} else {
			setAction(next_action, action.getDirection());
		}
	}

	@Override
	public void onActionTrigger(Action action, JSONObject trigger) {}

	@Override
	public void onActionBreak(Action action) {}
}

/*
 * A projectile fired by a role, taking the role's name, attack and facing. Its action name,
 * frame_stay and hit_cnt come from JSON. Update counts frames; draw removes it once its frame rect
 * leaves the stage, and advances or removes it after frame_stay frames. onRoleHit does the same
 * after hit_cnt hits. Since optInt gives 0 for a missing key, a missing or zero limit disables
 * that limit.
 */
package game.logic;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import game.texture.Action;
import game.texture.ActionListener;
import game.texture.TextureStageCache;

import org.json.JSONObject;

public final class SpFlight extends Sprite implements ActionListener {

	private final int ATTACK;
	private final int FRAME_MAX;
	private final int HIT_MAX;
	private int frame_step;
	private int hit_cnt;

	SpFlight(SpRole role, JSONObject json) {
		super(role.name);
		setActionListener(this);
		setAction(action);
		// The attack is copied as an int at creation, so later changes to the role's attack leave
		// this flight unchanged.
		ATTACK = role.property.attack;
		FRAME_MAX = json.optInt("frame_stay");
		HIT_MAX = json.optInt("hit_cnt");
		setAction(json.optString("action"), role.getCurDirection());
	}

	@Override
	protected int getSpriteAttack() {
		return ATTACK;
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
		// The count stops at FRAME_MAX and is checked in draw, not here.
		if (FRAME_MAX > 0 && frame_step < FRAME_MAX) {
			frame_step++;
		}
	}

	@Override
	void draw(Canvas canvas, Rect camera_rect) {
		super.draw(canvas, camera_rect);

		boolean outsideOfScene = false;
		if (action != null) {
			// The stage decides whether the current frame's rectangle, placed at the canvas point,
			// lies outside it.
			RectF rectf = action.getCurFrameRect(position.toCanvasPoint());
			if (rectf != null && TextureStageCache.getInstance().getStageEntity() != null) {
				outsideOfScene = TextureStageCache.getInstance().getStageEntity().isRectOutside(rectf);
			}
		}
		if (outsideOfScene) {
			removeFromScene();
		} else {
			// Once frame_stay frames pass, it moves to its next action, which counts its own
			// frame_stay afresh, or is removed if there is none.
			if (FRAME_MAX > 0 && frame_step >= FRAME_MAX) {
				String next_action = action.getNextAction();
				if (next_action != null && next_action.length() > 0) {
					setAction(next_action, action.getDirection());
					frame_step = 0;
				} else {
					removeFromScene();
				}
			}
		}
	}

	void onRoleHit() {
		// Example: hit_cnt 3 means the third role hit chains to the next action or removes it.
		// The next action counts its own hits afresh.
		if (HIT_MAX > 0) {
			hit_cnt++;
			if (hit_cnt >= HIT_MAX) {
				String next_action = action.getNextAction();
				if (next_action != null && next_action.length() > 0) {
					setAction(next_action, action.getDirection());
					hit_cnt = 0;
				} else {
					removeFromScene();
				}
			}
		}
	}

	private void removeFromScene() {
		if (sceneListener != null) sceneListener.removeSprite(this);
	}

	@Override
	public void onActionEnd(Action action, String next_action) {
		// An action that ends with no next action removes the flight.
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

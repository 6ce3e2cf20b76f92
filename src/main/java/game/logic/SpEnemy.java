/*
 * An enemy role that, each frame, takes hits from player flights and from the player's attack
 * rectangle, then lets its EnemyController steer it. That steering runs in the air, or on the
 * ground while the target lives. An ended action either removes the enemy, keeps an air move
 * going, plays a death action, lets the AI choose, or falls back to a default. Drawing adds a boss
 * icon, or a shared HP bar during hit actions, and dropDownItem may leave a leveled item behind.
 */
package game.logic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;

import db.core.Enemy;

import game.GameManager;
import game.texture.Action;
import game.texture.ActionListener;
import game.texture.Texture;
import game.texture.TextureUICache;

import hfg.util.RandomUtil;

import java.util.ArrayList;

import org.json.JSONObject;

final class SpEnemy extends SpRole implements ActionListener {

	// black background, red bar
	private static final HPSlot hpSlot = new HPSlot(64.0F, 4.0F).setPaintBg(Color.BLACK).setPaintHp(Color.RED);
	final protected SpRole target;
	boolean isBoss;
	private final EnemyController aiController;

	public SpEnemy(Enemy config, SpRole target, EnemyController.AIListener callback) {
		super(config.name, new SpRoleProperty(config));
		setActionListener(this);
		this.target = target;
		this.setAction("STAND", 1);
		this.aiController = new EnemyController(config.getAiScript(), this, callback);
	}

	@Override
	void draw(Canvas canvas, Rect camera_rect) {
		super.draw(canvas, camera_rect);
		if (action != null && action.inCameraRect(position.toCanvasPoint(), camera_rect)) {
			// This is the sprite's top in stage coordinates: z plus y, minus the current frame's
			// foot offset; the camera's left and top are subtracted when drawing.
			float sprite_top = position.z + position.y - action.getCurFrameFootY();
			if (isBoss) {
				Bitmap imgBoss = TextureUICache.getInstance().getBitmap("ico_boss.png");
				float left = position.x - imgBoss.getWidth() / 2 - camera_rect.left;
				float top = sprite_top - imgBoss.getHeight() - camera_rect.top;
				canvas.drawBitmap(imgBoss, left, top, null);
			} else {
				// Regular enemies show the HP bar only while the action name contains HIT.
				if (action.getName().contains("HIT")) {
					hpSlot.draw(canvas,
							property.getHpPercent(),
							position.x - hpSlot.width / 2f - camera_rect.left,
							sprite_top - hpSlot.height - camera_rect.top);
				}
			}
		}
	}

	@Override
	void onBlock() {}

	@Override
	void onHit() {
		GameManager.getInstance().battleData.updateCombat();
	}

	@Override
	void onDefenseReverse() {}

	void dropDownItem() {
		if (sceneListener == null || !RandomUtil.randomPercentQualified(0.5f)) return;

		final int RANDOM_MAX = 3;
		String item_name = null;
		switch (RandomUtil.getRandomInt(RANDOM_MAX)) {
			case 0: item_name = "FOOD"; break;
			case 1: item_name = "GOLD"; break;
			case 2: item_name = "SCROLL"; break;
			default: break;
		}
		// The item level is capped by property id as id / 4 + 1. Example: id 5 gives a cap of 2,
		// so a roll of 3 yields level 2 and a name such as GOLD2.
		int item_random_max = 4, item_level_max = property.id / item_random_max + 1;
		int item_level = Math.min(RandomUtil.getRandomInt(1, item_random_max), item_level_max);
		item_name = item_name + item_level;
		SpItem item = new SpItem(item_name);
		// The item lands at the enemy's x and depth, on the ground at y 0.
		item.setPosition(new Position(position.x, 0, position.z));
		sceneListener.addSprite(item);
	}

	void update(RectF targetAtkRect, ArrayList<SpFlight> darts) {
		super.update();

		String curAction = getCurActionName();
		if (Texture.isActionInGroup(curAction, "DIE", "DIE_LAND")) {
			return;
		}

		// Incoming hits are checked only while isEffecting is false; each dart that lands also
		// counts a hit on itself.
		if (!isEffecting()) {
			if (darts != null && !darts.isEmpty()) {
				for (SpFlight dart : darts) {
					if (position.isSameLine(dart.position) && dart.isEffecting() &&
							collisionAt(dart.getEffectRectangles())) {
						hitBy(dart);
						dart.onRoleHit();
					}
				}
			}

			if (target != null && position.isSameLine(target.position) && collisionAt(targetAtkRect)) {
				hitBy(target);
			}
		}

		int curDirection = getCurDirection();
		if (property.hp > 0 && aiController != null && target != null) {
			// Air updates run even when the target is dead; land updates need the target's hp
			// above 0.
			if (isAboveAir()) {
				aiController.onAirUpdate(curDirection, curAction);
			} else if (target.property.hp > 0) {
				aiController.onLandUpdate(curDirection, curAction);
			}
		}
	}

	@Override
	public void onActionEnd(Action action, String next_action) {
		if (next_action == null || next_action.length() == 0) {
			sceneListener.removeSprite(this);
		} else if (isAboveAir()) {
			// In the air, the next action keeps the current horizontal speed.
			setAction(next_action, action.getDirection(), action.speed_x);
		} else if (property.hp <= 0 &&
				setDeathAction(next_action, action.getDirection())
		) {} else if (property.hp > 0 && aiController != null &&
				aiController.onActionEnd(action, next_action)
		) {} else {
			setAction(next_action, action.getDirection());
		}
	}

	@Override
	public void onActionTrigger(Action action, JSONObject trigger) {
		if (trigger != null && trigger.has("type")) {
			createSpriteByJson(trigger);
		}
	}

	@Override
	public void onActionBreak(Action action) {
		if (action != null && aiController != null) {
			aiController.onActionBreak(action);
		}
	}

}

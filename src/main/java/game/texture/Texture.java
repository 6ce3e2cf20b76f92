/*
 * Maps combat data to sprite actions. String constants name the actions and effects, and
 * isActionInGroup tests whether a name is in a set of action names. The static helpers turn an
 * attacking Action's hit type, damage type and direction into one of two results: an effect
 * animation from the shared effect sprite in TextureSpriteCache, or a reaction action set on the
 * role that was hit. Effect lookups return null until that cache holds the effect sprite.
 */
package game.texture;

import game.logic.SpRole;

public final class Texture {
	public static final String ACTION_STAND = "STAND";
	public static final String ACTION_WALK = "WALK";
	public static final String ACTION_RUN = "RUN";
	public static final String ACTION_HIT = "HIT";
	public static final String ACTION_DIE = "DIE";
	public static final String ACTION_JUMP_PREPARE = "JUMP_PREPARE";
	public static final String ACTION_JUMP = "JUMP";
	public static final String ACTION_LAND = "LAND";
	public static final String ACTION_LAND_UP = "LAND_UP";
	public static final String ACTION_ATK_AIR = "ATK_AIR";
	public static final String ACTION_DODGE = "DODGE";
	public static final String ACTION_HIT_AIR = "HIT_AIR";
	public static final String ACTION_DIE_LAND = "DIE_LAND";
	public static final String ACTION_HIT_LOW = "HIT_LOW";
	public static final String ACTION_HIT_DOWN = "HIT_DOWN";
	public static final String ACTION_HIT_FALL = "HIT_FALL";
	public static final String ACTION_HIT_RISE = "HIT_RISE";
	public static final String ACTION_HIT_CANCEL = "HIT_CANCEL";

	/**
	 * Returns true only when target_act_name is non-null and equals some non-null entry; a null
	 * target, null array or empty group gives false. For example, isActionInGroup("RUN", "WALK",
	 * "RUN") is true.
	 */
	public static boolean isActionInGroup(String target_act_name, String... action_group) {
		boolean result = false;
		if (target_act_name != null && action_group != null && action_group.length > 0) {
			for (String action_name : action_group) {
				if (action_name != null && action_name.equals(target_act_name)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	private static final String EFFECT_SLASH1 = "SLASH1";
	private static final String EFFECT_SLASH2 = "SLASH2";
	private static final String EFFECT_SLASH3 = "SLASH3";
	private static final String EFFECT_SLASH4 = "SLASH4";
	private static final String EFFECT_SLASH5 = "SLASH5";
	private static final String EFFECT_BLOCK1 = "BLOCK1";
	private static final String EFFECT_BLOCK2 = "BLOCK2";
	public static final String EFFECT_SHADOW = "SHADOW";
	public static final String EFFECT_HIT = "HIT";
	/**
	 * Sprite name under which TextureSpriteCache.loadEffect registers the effect sheet; the
	 * EFFECT_* names are action names inside that sprite.
	 */
	public static final String EFFECT = "effect";
	public static final String EFFECT_EXPLORE = "EXPLORE";
	public static final String EFFECT_BOMB = "BOMB";
	public static final String EFFECT_BURST = "BURST";
	public static final String EFFECT_BLEED = "BLEED0";
	public static final String EFFECT_PICK = "PICK";
	public static final String FLIGHT = "flight";

	/**
	 * Damage codes compared against Action.getDamageType() in the effect and reaction switches
	 * below.
	 */
	private static final int DAMAGE_MIDDLE = 10;
	private static final int DAMAGE_MIDDLE_HEAVY = 11;
	private static final int DAMAGE_DOWN = 20;
	private static final int DAMAGE_DOWN_HEAVY = 21;
	private static final int DAMAGE_UP = 30;
	private static final int DAMAGE_UP_HEAVY = 31;
	private static final int DAMAGE_UP_HEAVY_OBLIQUE = 32;

	/**
	 * Hit codes compared against Action.getHitType(); any other value gives no block effect.
	 */
	private static final int HIT_TYPE_KICK = 1;
	private static final int HIT_TYPE_SLASH = 2;

	/** 获得格挡效果 */
	public static Action getBlockEffectAction(int hit_type, int direction) {
		Action action = null;
		// Kick maps to BLOCK2 and slash to BLOCK1; attack is passed as 0, and the cache folds
		// direction to 1 or -1.
		switch (hit_type) {
		case HIT_TYPE_KICK:
			action = TextureSpriteCache.getInstance().getAction(EFFECT, EFFECT_BLOCK2, direction, 0);
			break;
		case HIT_TYPE_SLASH:
			action = TextureSpriteCache.getInstance().getAction(EFFECT, EFFECT_BLOCK1, direction, 0);
			break;
		}
		return action;
	}

	/** 获得击中效果 */
	public static Action getHitEffectAction(Action hittingAction) {
		Action action = null;
		int direction = hittingAction.getDirection();
		// A slash hit picks its sprite by damage code, and DAMAGE_UP and DAMAGE_UP_HEAVY_OBLIQUE
		// share SLASH2. A slash with an unlisted damage code returns null, while every non-slash
		// hit uses the generic HIT effect.
		if (hittingAction.getHitType() == HIT_TYPE_SLASH) {
			switch (hittingAction.getDamageType()) {
			case DAMAGE_MIDDLE:
			case DAMAGE_MIDDLE_HEAVY:
				action = TextureSpriteCache.getInstance().getAction(EFFECT, EFFECT_SLASH1, direction, 0);
				break;
			case DAMAGE_DOWN:
				action = TextureSpriteCache.getInstance().getAction(EFFECT, EFFECT_SLASH3, direction, 0);
				break;
			case DAMAGE_DOWN_HEAVY:
				action = TextureSpriteCache.getInstance().getAction(EFFECT, EFFECT_SLASH5, direction, 0);
				break;
			case DAMAGE_UP:
				action = TextureSpriteCache.getInstance().getAction(EFFECT, EFFECT_SLASH2, direction, 0);
				break;
			case DAMAGE_UP_HEAVY:
				action = TextureSpriteCache.getInstance().getAction(EFFECT, EFFECT_SLASH4, direction, 0);
				break;
			case DAMAGE_UP_HEAVY_OBLIQUE:
				action = TextureSpriteCache.getInstance().getAction(EFFECT, EFFECT_SLASH2, direction, 0);
				break;
			}
		} else {
			action = TextureSpriteCache.getInstance().getAction(EFFECT, EFFECT_HIT, direction, 0);
		}
		return action;
	}

	/** 根据伤害信息更新伤害动作 */
	public static boolean setDamageAction(SpRole hittedRole, Action hittingAction) {
		int direction = hittingAction.getDirection();
		// The hit role gets the opposite of the attacking action's direction, so an attack with
		// direction 1 sets reactions with direction -1.
		int damageDependDirection = -direction;
		boolean hitDone = false;
		// A specific reaction is tried first, and a generic one only when setAction returned
		// false; the result is true as soon as any attempt succeeds.
		if (hittedRole.isAboveAir()) {
			switch (hittingAction.getDamageType()) {
			case DAMAGE_DOWN_HEAVY:
				hitDone = hittedRole.setAction(ACTION_HIT_FALL, damageDependDirection);
				break;
			case DAMAGE_UP_HEAVY:
				hitDone = hittedRole.setAction(ACTION_HIT_RISE, damageDependDirection);
				break;
			case DAMAGE_UP_HEAVY_OBLIQUE:
				// Differs from DAMAGE_UP_HEAVY only by passing -6f as the extra float argument of
				// setAction.
				hitDone = hittedRole.setAction(ACTION_HIT_RISE, damageDependDirection, -6f);
				break;
			}
			// Covers both a failed specific reaction and any damage code not listed above, such as
			// DAMAGE_MIDDLE.
			if (!hitDone) {
				hitDone = hittedRole.setAction(ACTION_HIT_AIR, damageDependDirection);
			}
		} else {
			switch (hittingAction.getDamageType()) {
			case DAMAGE_MIDDLE_HEAVY:
				hitDone = hittedRole.setAction(ACTION_HIT_RISE, damageDependDirection, -10.0f);
				break;
			case DAMAGE_DOWN:
				hitDone = hittedRole.setAction(ACTION_HIT_LOW, damageDependDirection);
				break;
			case DAMAGE_DOWN_HEAVY:
				hitDone = hittedRole.setAction(ACTION_HIT_DOWN, damageDependDirection);
				// For a grounded DAMAGE_DOWN_HEAVY hit, HIT_DOWN is tried first, then HIT_AIR; if
				// both return false, the generic HIT below is tried too.
				if (!hitDone) {
					hitDone = hittedRole.setAction(ACTION_HIT_AIR, damageDependDirection);
				}
				break;
			case DAMAGE_UP_HEAVY:
				hitDone = hittedRole.setAction(ACTION_HIT_RISE, damageDependDirection);
				break;
			case DAMAGE_UP_HEAVY_OBLIQUE:
				hitDone = hittedRole.setAction(ACTION_HIT_RISE, damageDependDirection, -6f);
				break;
			}
			// Grounded DAMAGE_MIDDLE and DAMAGE_UP reach here with hitDone false and go straight
			// to HIT.
			if (!hitDone) {
				hitDone = hittedRole.setAction(ACTION_HIT, damageDependDirection);
			}
		}
		return hitDone;
	}

}

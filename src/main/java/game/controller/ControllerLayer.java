/*
 * Builds the on-screen battle controls, namely pause, attack and jump buttons, a joystick and one
 * cooldown button per skill, and turns their touch events into player controller actions.
 * Positions are laid out for a 480-pixel-tall reference screen and multiplied by scale, so the
 * layout grows with the device height. Button taps go through one listener that switches on the
 * tag. Skill taps start a cooldown only when the skill launches. The joystick's current area is
 * handed back to the base controller through getJoystickState.
 */
package game.controller;

import android.graphics.Bitmap;

import db.sprite.Skill;

import game.GameManager;
import game.logic.PlayerController;
import game.logic.SpRole;
import game.texture.TextureUICache;

import hfg.mvs.AppMacros;

import java.util.ArrayList;

public final class ControllerLayer extends PlayerController {

	private static final int TAG_PAUSE = 1, TAG_JUMP = 2, TAG_ATK = 3;
	private final TSJoystick joystick;
	/**
	 * Ratio of device height to 480; a 1080-pixel-tall screen gives 2.25.
	 */
	private final float scale = AppMacros.DEVICE_SCREEN_RECT.height() / 480f;

	public ControllerLayer(SpRole role, String[] combo_actions,
			ArrayList<Skill> skillList) {
		super(role, combo_actions);

		// 暂停按钮
		TSButton btnPause = new TSButton(scale, TextureUICache.getInstance().getBitmap("hub_pause.png"));
		btnPause.setPosition((int) (40 * scale), (int) (40 * scale));
		btnPause.setTag(TAG_PAUSE);
		// Field initializers run before the constructor body, so onBtnClick is already set when it
		// is assigned here.
		btnPause.listener = onBtnClick;
		addTouchChild(btnPause);

		// 攻击按钮
		TSButton btnAtk = new TSButton(scale,
				TextureUICache.getInstance().getBitmap("attack.png"));
		// Offsets from the right edge keep the button anchored to that side on wider screens,
		// while y is a fixed scaled row.
		btnAtk.setPosition((int) (AppMacros.DEVICE_SCREEN_RECT.width() - (66 * scale)), (int) (415 * scale));
		btnAtk.setTag(TAG_ATK);
		btnAtk.listener = onBtnClick;
		addTouchChild(btnAtk);

		// 跳跃按钮
		TSButton btnJump = new TSButton(scale,
				TextureUICache.getInstance().getBitmap("jump.png"));
		btnJump.setPosition((int) (AppMacros.DEVICE_SCREEN_RECT.width() - (57 * scale)), (int) (333 * scale));
		btnJump.setTag(TAG_JUMP);
		btnJump.listener = onBtnClick;
		addTouchChild(btnJump);

		// 操控杆按钮
		joystick = new TSJoystick(scale,
				TextureUICache.getInstance().getBitmap("joystick.png"),
				TextureUICache.getInstance().getBitmap("joystick_thumb.png"));
		joystick.setPosition((int) (88 * scale), (int) (390 * scale));
		joystick.listener = joystickListener;
		addTouchChild(joystick);

		// 技能按钮，从右向左排列
		if (skillList != null && !skillList.isEmpty()) {
			// The first skill button sits 157 scaled pixels from the right edge and each following
			// one 66 scaled pixels further left; at scale 1 on an 800-wide screen the x values go
			// 643, 577, 511.
			int btn_y = (int) (425 * scale), btn_x = (int) (AppMacros.DEVICE_SCREEN_RECT
					.width() - (157 * scale));
			Bitmap img_lock = TextureUICache.getInstance().getBitmap("ski_lock.png");
			for (Skill entity : skillList) {
				TSCoolDownBtn btn = new TSCoolDownBtn(entity, scale, img_lock,
						TextureUICache.getInstance().getBitmap(entity.icon));
				btn.setPosition(btn_x, btn_y);
				btn.listener = onSkillBtnListener;
				btn_x = (int) (btn_x - 66 * scale);
				this.addTouchChild(btn);
			}
		}

	}
	
	/* 控制器元件监听 */
	
	private TSButton.TSButtonListener onBtnClick = new TSButton.TSButtonListener() {

		@Override
		public void onClick(int tag) {
			switch (tag) {
			case TAG_PAUSE:
				GameManager.getInstance().gameInterface.onGamePause();
				break;
			case TAG_JUMP:
				launchJump();
				break;
			case TAG_ATK:
				launchAttack();
				break;
			}
		}

	};

	private TSCoolDownBtn.TSCoolDownBtnListener onSkillBtnListener = new TSCoolDownBtn.TSCoolDownBtnListener() {

		@Override
		public void onClick(TSCoolDownBtn btn, Skill skill) {
			// The cooldown starts only if launchSkill reports success, so a failed launch leaves
			// the button usable.
			if (launchSkill(skill)) {
				btn.startColdDown();
			}
		}

		@Override
		public int getCurrentMp() {
			// Lets the button compare the player's mp with the skill's energy cost, both when
			// drawing and when tapped.
			return getPlayerMp();
		}

	};


	private TSJoystick.TSJoystickListener joystickListener = new TSJoystick.TSJoystickListener() {

		@Override
		public void onDirectionChange(int joystick_area) {
			// The area is not passed on; the base controller reads it back through
			// getJoystickState.
			launchMovement();
		}

		@Override
		public void onDoubleClick(int joystick_area) {
			// Area 2 is right and area 6 is left in TSJoystick's layout, so a quick double press
			// sideways dodges with direction 1 or -1; other areas do nothing.
			switch (joystick_area) {
			case 2:
				launchDodge(1);
				break;
			case 6:
				launchDodge(-1);
				break;
			}
		}

	};

	@Override
	protected int getJoystickState() {
		// Holds -1 while the joystick is not pressed.
		return joystick.current_press_area;
	}

}

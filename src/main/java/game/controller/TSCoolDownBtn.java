/*
 * Skill button that shows a lock overlay while the player's mp is below the skill's energy cost or
 * while the skill cools down, and fires a click on a quick tap when enough mp is available.
 * Cooldown is counted in update calls: startColdDown locks the button, and each update advances a
 * step until the skill's cold_down value is passed. It reads mp through its listener, so the
 * listener must be set before the button is drawn.
 */
package game.controller;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import db.sprite.Skill;

import hfg.touch.TouchSprite;
import hfg.util.TimeCipher;

final class TSCoolDownBtn extends TouchSprite {

	interface TSCoolDownBtnListener {
		void onClick(TSCoolDownBtn btn, Skill skill);

		int getCurrentMp();
	}

	TSCoolDownBtnListener listener;
	
	private final Paint paintTxt = new Paint();
	private final Bitmap img_lock, img_skill;
	private final TimeCipher timer = new TimeCipher();
	private final Skill skill;
	// touch radius, half of the scaled lock image width
	private final int radius;
	private int cold_down_step;
	private boolean isPressed, isLocked;

	public TSCoolDownBtn(Skill skill, float scale, Bitmap... bitmaps) {
		super(scale);
		this.skill = skill;
		// bitmaps must hold the lock image first and the skill icon second; the touch radius comes
		// from the lock image.
		img_lock = bitmaps[0];
		img_skill = bitmaps[1];
		radius = (int) (img_lock.getWidth() * scale / 2f);

		// locked text paint
		paintTxt.setColor(Color.WHITE);
		paintTxt.setTextSize(44 * scale);
	}

	@Override
	public void update() {
		super.update();
		if (isLocked) {
			cold_down_step++;
			// Unlocks after cold_down + 1 updates: with cold_down 90, the step reaches 91 on the
			// 91st update and resets.
			if (cold_down_step > skill.cold_down) {
				cold_down_step = 0;
				isLocked = false;
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		drawBitmapByCenter(canvas, img_skill, position, scale);

		// Lack of mp shows the lock without a countdown; the countdown text appears only when mp
		// suffices and the skill is cooling down.
		if (listener.getCurrentMp() <  skill.energy) {
			drawBitmapByCenter(canvas, img_lock, position, scale);
		} else {
			if (isLocked) {
				drawBitmapByCenter(canvas, img_lock, position, scale);
				final String txt = getColdDownTxt();
				final float txt_width = paintTxt.measureText(txt);
				// The text is centred horizontally on the button, and its baseline drops by half
				// the text size so it sits roughly centred vertically.
				canvas.drawText(txt, position.x - (txt_width / 2f),
						position.y + (paintTxt.getTextSize() / 2f), paintTxt);
			}
		}
	}

	@Override
	public boolean onTouchDown(Point p) {
		// A press on a locked button or outside the radius resets the timer instead of starting
		// it.
		if (!isLocked && insideOfRect(p, radius)) {
			timer.setStartTime();
			isPressed = true;
		} else {
			timer.reset();
		}
		return isPressed;
	}

	@Override
	public boolean onTouchMove(Point p) {
		isPressed = insideOfRect(p, radius);
		return isPressed;
	}

	@Override
	public void onTouchUp() {
		if (timer.getMillisDuration() < 300L) {
			if (listener != null) {
				// Mp is checked again at release, so the tap is dropped if mp fell below the
				// energy cost during the press.
				if (listener.getCurrentMp() >= skill.energy) {
					listener.onClick(this, skill);
				}
			}
		}
		isPressed = false;
	}

	void startColdDown() {
		isLocked = true;
		cold_down_step = 0;
	}

	/* remaining cool down in seconds, 30 frames per second, rounded up */
	private String getColdDownTxt() {
		// Rounds the remaining frames up at 30 per second: 61 frames left shows 3, and 60 shows 2.
		final int frame_cnt = (int) (skill.cold_down - cold_down_step);
		int second = frame_cnt / 30;
		if (frame_cnt % 30 > 0)
			second++;
		return "" + second;
	}

}

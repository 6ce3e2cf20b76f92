/*
 * Round touch button that grows to 1.2 times its scale while pressed and reports a click with its
 * tag when released within 300 ms of the press.
 */
package game.controller;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import hfg.touch.TouchSprite;
import hfg.util.TimeCipher;

final class TSButton extends TouchSprite {
	
	interface TSButtonListener {

		void onClick(int tag);

	}
	
	TSButtonListener listener;
	
	private final Bitmap img;
	private final TimeCipher timer = new TimeCipher();
	// touch radius, half of the scaled image width
	private final int radius;
	// press highlight
	private boolean isPressed;

	public TSButton(float scale, Bitmap img) {
		super(scale);
		this.img = img;
		radius = (int) (img.getWidth() * scale / 2f);
	}

	@Override
	public void draw(Canvas canvas) {
		drawBitmapByCenter(canvas, img, position, isPressed ? scale * 1.2f : scale);
	}

	@Override
	public boolean onTouchDown(Point p) {
		if (insideOfRect(p, radius)) {
			timer.setStartTime();
			isPressed = true;
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchMove(Point p) {
		// Sliding off the button clears the highlight and returns false.
		isPressed = insideOfRect(p, radius);
		return isPressed;
	}

	@Override
	public void onTouchUp() {
		if (listener != null) {
			// Only a release under 300 ms after the press counts as a click; holding longer
			// cancels it.
			if (timer.getMillisDuration() < 300L) {
				listener.onClick(tag);
			}
		}
		isPressed = false;
		timer.reset();
	}

}

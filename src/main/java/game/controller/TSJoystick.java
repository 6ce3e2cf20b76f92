/*
 * Circular joystick that maps the touch point to one of eight direction areas, draws its thumb at
 * the circle edge in that direction, and reports direction changes and quick repeated presses to
 * its listener. current_press_area holds the active area, or -1 when released. The remembered
 * previous area and a timer started on each press let a second press in the same area within 300
 * ms count as a double click.
 */
package game.controller;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import hfg.touch.TouchSprite;
import hfg.util.TimeCipher;

/*
 * 操纵杆
 * */
final class TSJoystick extends TouchSprite {
	
	interface TSJoystickListener {

		void onDirectionChange(int joystick_area);
		
		void onDoubleClick(int joystick_area);
	}

	TSJoystickListener listener;
	
	private final Bitmap img_circle, img_thumb;
	private final TimeCipher timer = new TimeCipher();
	private final int radius;
	private Point pPress;

	/**
	 * Read by ControllerLayer; -1 means no press.
	 */
	int current_press_area = -1;
	private int previous_press_area = -1;

	/* bitmaps[0]=Circle Bitmap, bitmaps[1]=Press thumb Bitmap */
	public TSJoystick(float scale, Bitmap... bitmaps) {
		super(scale);
		img_circle = bitmaps[0];
		img_thumb = bitmaps[1];
		radius = (int) (img_circle.getWidth() * scale / 2f);
	}

	@Override
	public void draw(Canvas canvas) {
		drawBitmapByCenter(canvas, img_circle, position, scale);
		drawBitmapByCenter(canvas, img_thumb, pPress != null ? pPress
				: position, scale);
	}

	@Override
	public boolean onTouchDown(Point p) {
		if (insideOfCircle(p, radius)) {
			current_press_area = calculateDirection(p);
			if (listener != null) {
				// A press counts as a double click only if it lands in the area of the last
				// release within 300 ms of the previous press start.
				if (previous_press_area == current_press_area && timer.getMillisDuration() < 300L) {
					listener.onDoubleClick(current_press_area);
				} else {
					listener.onDirectionChange(current_press_area);
				}
			}
			timer.setStartTime();
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchMove(Point p) {
		final int new_direction = calculateDirection(p);
		if (listener != null) {
			// Only a change of area notifies the listener; a move outside the circle still picks
			// an area and keeps the thumb on the rim.
			if (new_direction != current_press_area) {
				current_press_area = new_direction;
				listener.onDirectionChange(current_press_area);
			}
		}
		current_press_area = new_direction;
		return true;
	}

	@Override
	public void onTouchUp() {
		pPress = null;

		// Remembering the released area lets the next press detect a double click.
		previous_press_area = current_press_area;
		current_press_area = -1;
		if (listener != null) {
			listener.onDirectionChange(current_press_area);
		}
	}

	/*
	 * Splits the circle into 8 areas of 45 degrees in screen coordinates:
	 * 0 is down, 2 right, 4 up, 6 left. Also moves the thumb to the edge
	 * of the circle in the pressed direction.
	 */
	private int calculateDirection(Point p) {
		// atan2 with x first measures the angle from the downward y axis: straight down is 0,
		// right is 90, up is 180 and left is -90 degrees.
		final double angle = Math.atan2(p.x - position.x, p.y - position.y);
		// Places the thumb on the rim, with sin giving the x offset and cos the y offset for this
		// angle.
		int px = position.x + (int) (Math.sin(angle) * radius), py = position.y
				+ (int) (Math.cos(angle) * radius);
		if (pPress == null) {
			pPress = new Point();
		}
		pPress.set(px, py);
		double degree = Math.toDegrees(angle);
		// Shifting angles below -22.5 up by 360 gives a range of -22.5 to 337.5, so adding 22.5
		// and dividing by 45 yields areas 0 to 7; left at -90 becomes 270 and maps to area 6.
		if (degree < -22.5f) {
			degree += 360f;
		}
		return (int) ((degree + 22.5f) / 45f);
	}

}

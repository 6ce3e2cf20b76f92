package game.logic;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A bar of fixed size: background, the part filled by the hp percent, and an optional border.
 */
final class HPSlot {
	final float width, height;

	private final Paint paintBg = new Paint();
	private final Paint paintHp = new Paint();
	// null until setPaintStroke, so no border is drawn
	private Paint paintStroke;

	HPSlot(float width, float height) {
		this.width = width;
		this.height = height;
	}

	HPSlot setPaintBg(int color) {
		paintBg.setColor(color);
		return this;
	}

	HPSlot setPaintHp(int color) {
		paintHp.setColor(color);
		return this;
	}

	/** A border one pixel wide at scale 1. */
	HPSlot setPaintStroke(int color, float scale) {
		paintStroke = new Paint();
		paintStroke.setStyle(Paint.Style.STROKE);
		paintStroke.setColor(color);
		paintStroke.setStrokeWidth(scale);
		return this;
	}

	/**
	 * Draws the bar with its top left at (x, y). The percent is kept within 0..1, so an hp below
	 * zero leaves the bar empty.
	 */
	void draw(Canvas canvas, float percent, float x, float y) {
		canvas.drawRect(x, y, x + width, y + height, paintBg);
		float hp_width = width * Math.max(0f, Math.min(1f, percent));
		if (hp_width > 0) {
			canvas.drawRect(x, y, x + hp_width, y + height, paintHp);
		}
		if (paintStroke != null) {
			canvas.drawRect(x, y, x + width, y + height, paintStroke);
		}
	}
}

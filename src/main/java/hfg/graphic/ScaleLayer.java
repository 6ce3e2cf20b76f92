package hfg.graphic;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * A layer that sees the world through a camera rectangle and draws it scaled to the screen.
 */
public abstract class ScaleLayer {
	/**
	 * The visible part of the world, in world units. It starts at (0, 0) and subclasses move it.
	 */
	protected final Rect camera_rect;
	private final float scale;

	public ScaleLayer(int camera_width, int camera_height, float scale) {
		camera_rect = new Rect(0, 0, camera_width, camera_height);
		this.scale = scale;
	}

	/**
	 * One frame: update, draw scaled by the layer's scale, then the after-draw step. With scale 2,
	 * a sprite drawn at (10, 5) lands at (20, 10) on the canvas.
	 */
	public void draw(Canvas canvas) {
		onSpritesUpdate();
		canvas.save();
		canvas.scale(scale, scale);
		onSpritesDraw(canvas);
		canvas.restore();
		onDrawAfater();
	}

	protected abstract void onSpritesUpdate();

	/** Draws in world units, relative to camera_rect. */
	protected abstract void onSpritesDraw(Canvas canvas);

	protected abstract void onDrawAfater();
}

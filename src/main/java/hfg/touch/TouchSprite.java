package hfg.touch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;

/**
 * A touchable control drawn around its centre point, in screen pixels.
 */
public abstract class TouchSprite {
	protected final float scale;
	/** centre of the sprite */
	protected final Point position = new Point();
	protected int tag;

	private final Matrix matrix = new Matrix();

	protected TouchSprite(float scale) {
		this.scale = scale;
	}

	public final void setPosition(int x, int y) {
		position.set(x, y);
	}

	public final void setTag(int tag) {
		this.tag = tag;
	}

	/** Called once a frame before draw; nothing to do by default. */
	public void update() {
	}

	public abstract void draw(Canvas canvas);

	/** True when the sprite takes this finger; it then gets the finger's moves and its up. */
	public abstract boolean onTouchDown(Point p);

	/** True while the finger is still over the sprite. */
	public abstract boolean onTouchMove(Point p);

	public abstract void onTouchUp();

	/** Draws the bitmap scaled, with its centre at p. */
	protected final void drawBitmapByCenter(Canvas canvas, Bitmap bitmap, Point p, float scale) {
		matrix.reset();
		matrix.postScale(scale, scale);
		matrix.postTranslate(p.x - bitmap.getWidth() * scale / 2f, p.y - bitmap.getHeight() * scale / 2f);
		canvas.drawBitmap(bitmap, matrix, null);
	}

	/** True when p is within radius of the centre along both axes (a square). */
	protected final boolean insideOfRect(Point p, int radius) {
		return Math.abs(p.x - position.x) <= radius && Math.abs(p.y - position.y) <= radius;
	}

	/** True when p is within radius of the centre. */
	protected final boolean insideOfCircle(Point p, int radius) {
		int dx = p.x - position.x, dy = p.y - position.y;
		return dx * dx + dy * dy <= radius * radius;
	}
}

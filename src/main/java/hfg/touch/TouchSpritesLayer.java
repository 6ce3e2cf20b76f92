package hfg.touch;

import android.graphics.Canvas;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * A layer of touch sprites that share the screen's fingers. Each finger belongs to the sprite
 * whose onTouchDown took it, until it is lifted.
 */
public abstract class TouchSpritesLayer {
	private final ArrayList<TouchSprite> children = new ArrayList<TouchSprite>();
	// pointer id -> the sprite holding that finger
	private final SparseArray<TouchSprite> holders = new SparseArray<TouchSprite>();
	private int detect_cnt = 1;

	protected final void addTouchChild(TouchSprite child) {
		children.add(child);
	}

	/** How many fingers are followed at once; further fingers are ignored until one is lifted. */
	public final void setDetectTouchPointsCnt(int cnt) {
		detect_cnt = cnt;
	}

	public void update() {
		for (TouchSprite child : children) {
			child.update();
		}
	}

	public void draw(Canvas canvas) {
		for (TouchSprite child : children) {
			child.draw(canvas);
		}
	}

	public void onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			if (holders.size() < detect_cnt) {
				int index = event.getActionIndex();
				Point p = new Point((int) event.getX(index), (int) event.getY(index));
				for (TouchSprite child : children) {
					// A sprite follows one finger at a time, so one already holding a finger is
					// skipped. The first in adding order that takes the finger keeps it.
					if (holders.indexOfValue(child) < 0 && child.onTouchDown(p)) {
						holders.put(event.getPointerId(index), child);
						break;
					}
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// One move event carries every finger on the screen.
			for (int i = 0; i < event.getPointerCount(); i++) {
				TouchSprite holder = holders.get(event.getPointerId(i));
				if (holder != null) {
					holder.onTouchMove(new Point((int) event.getX(i), (int) event.getY(i)));
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP: {
			int id = event.getPointerId(event.getActionIndex());
			TouchSprite holder = holders.get(id);
			if (holder != null) {
				holders.remove(id);
				holder.onTouchUp();
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL:
			// The gesture was taken away: every finger counts as lifted.
			for (int i = 0; i < holders.size(); i++) {
				holders.valueAt(i).onTouchUp();
			}
			holders.clear();
			break;
		}
	}
}

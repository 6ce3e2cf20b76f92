package hfg;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * A SurfaceView that a thread of its own redraws about 30 times a second between loopResume and
 * loopPause.
 */
public abstract class LoopSurfaceView extends SurfaceView {
	private static final long FRAME_MILLIS = 1000L / 30;

	/**
	 * The thread that may draw now, null while paused. A loop thread that is no longer this one
	 * ends after its current frame.
	 */
	private volatile Thread loopThread;

	public LoopSurfaceView(Context context) {
		super(context);
	}

	public LoopSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoopSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Draws one frame; runs on the loop thread. */
	protected abstract void loopDraw(Canvas canvas);

	/** Starts the loop thread, unless one is running. */
	public final synchronized void loopResume() {
		if (loopThread == null) {
			loopThread = new Thread(loop, "LoopSurfaceView");
			loopThread.start();
		}
	}

	/**
	 * Stops the loop after the frame being drawn. It does not wait for the thread, so loopDraw
	 * may call it on the loop thread itself.
	 */
	public final synchronized void loopPause() {
		loopThread = null;
	}

	private final Runnable loop = new Runnable() {
		@Override
		public void run() {
			final SurfaceHolder holder = getHolder();
			while (loopThread == Thread.currentThread()) {
				long start = System.nanoTime();
				// No canvas while the surface does not exist yet, or any more: that frame is
				// skipped.
				Canvas canvas = holder.lockCanvas();
				if (canvas != null) {
					try {
						loopDraw(canvas);
					} finally {
						holder.unlockCanvasAndPost(canvas);
					}
				}
				// The rest of the frame's time is slept; a slow frame is followed at once.
				long rest = FRAME_MILLIS - (System.nanoTime() - start) / 1000000L;
				if (rest > 0) {
					try {
						Thread.sleep(rest);
					} catch (InterruptedException e) {
						// nothing interrupts the loop; the while condition alone ends it
					}
				}
			}
		}
	};

	/** The loop ends with the view, so it does not outlive its activity. */
	@Override
	protected void onDetachedFromWindow() {
		loopPause();
		super.onDetachedFromWindow();
	}
}

package hfg;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

/**
 * Controls a part of a screen built on one root view, which it can show and hide with an
 * animation.
 */
public abstract class BaseLayout {
	private final View rootView;
	private Animation anim_out, anim_in;

	public BaseLayout(View rootView) {
		this.rootView = rootView;
	}

	protected final View findViewById(int id) {
		return rootView.findViewById(id);
	}

	protected final Context getRootContext() {
		return rootView.getContext();
	}

	/** Set before display or disappear is called. */
	protected final void setAnimation(Animation anim_out, Animation anim_in) {
		this.anim_out = anim_out;
		this.anim_in = anim_in;
	}

	/**
	 * Shows the root view with the in animation, then calls onDisplay. May be called from any
	 * thread: the views change on the UI thread. While the root view is shown, it does nothing, so
	 * onDisplay runs once for each showing; after disappear it shows the view again.
	 */
	public final void display() {
		rootView.post(new Runnable() {
			@Override
			public void run() {
				if (rootView.getVisibility() == View.VISIBLE) return;
				rootView.setVisibility(View.VISIBLE);
				rootView.startAnimation(anim_in);
				onDisplay();
			}
		});
	}

	/**
	 * Plays the out animation and hides the root view. A view that is gone still draws until its
	 * animation ends. May be called from any thread, like display.
	 */
	public final void disappear() {
		rootView.post(new Runnable() {
			@Override
			public void run() {
				rootView.startAnimation(anim_out);
				rootView.setVisibility(View.GONE);
			}
		});
	}

	/** Fills the views each time the layout is shown; runs on the UI thread. */
	protected abstract void onDisplay();
}

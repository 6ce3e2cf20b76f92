// Stand-in for the ad service: it shows no ad and contacts nothing.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad that never loads, so it is never shown.
 */
public final class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	/** Always false: no ad ever loads. */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}

// Stand-in for the ad service: it shows no ad and contacts nothing.
package com.google.android.gms.ads;

/**
 * The size of a banner; only the standard banner is named.
 */
public final class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}

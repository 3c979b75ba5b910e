// Stand-in for the AdMob SDK's com.google.ads.AdSize: only the members the app calls.
package com.google.ads;

public class AdSize {
	/**
	 * This BANNER has no size, unlike AdMob's 320 by 50.
	 */
	public static final AdSize BANNER = new AdSize();
}

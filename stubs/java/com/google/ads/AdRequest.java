// Stand-in for the AdMob SDK's com.google.ads.AdRequest: only the members the app calls.
package com.google.ads;

import android.location.Location;

public class AdRequest {
	public enum ErrorCode {
		NO_FILL
	}

	/**
	 * The location is ignored here, while AdMob's AdRequest keeps it for targeting.
	 */
	public void setLocation(Location location) {
	}
}

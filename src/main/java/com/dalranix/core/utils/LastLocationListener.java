/*
 * Stores each delivered location as LocationUtil's shared current location, nothing more.
 */
package com.dalranix.core.utils;

import android.location.Location;

final class LastLocationListener extends LocationUtil.LocationListener {
	@Override
	public final void onGetLocation(final Location location) {
		LocationUtil.currentLocation = location;
	}
}

/*
 * Location callback that records each delivered fix as LocationUtil's shared current location and
 * does nothing else with it.
 */
package com.dalranix.core.utils;

import android.location.Location;

final class ExactLocationListener extends LocationUtil.LocationListener {
	final DistanceLocationListener owner;

	ExactLocationListener(final DistanceLocationListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onGetLocation(final Location location) {
		LocationUtil.currentLocation = location;
	}
}

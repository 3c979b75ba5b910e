/*
 * Waits for a location fix whose coordinates GoogleLocUtil can resolve and hands that fix to the
 * delegate. Meanwhile, it keeps the shared current location updated with every fix.
 */
package com.dalranix.core.utils;

import android.location.Location;

import com.dalranix.core.app.ExApplication;

final class FilteredLocationListener extends LocationListenerBase {
	final LocationUtil.LocationListener delegate;

	FilteredLocationListener(final LocationUtil.LocationListener delegate) {
		this.delegate = delegate;
	}

	@Override
	public final void onLocationChanged(final Location location) {
		LocationUtil.currentLocation = location;
		// only deliver once the coordinates can be resolved
		if (null != GoogleLocUtil.getLocationByLocJson(location.getLatitude(), location.getLongitude())) {
			// Unregistering before delivery stops later fixes from reaching this listener, so the
			// delegate is not called again.
			LocationUtil.getLocationManager(ExApplication.Get()).removeUpdates(this);
			this.delegate.onGetLocation(location);
		}
	}
}

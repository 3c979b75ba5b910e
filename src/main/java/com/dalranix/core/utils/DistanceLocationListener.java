/*
 * Publishes every location fix as LocationUtil's current location. It passes the fix to
 * minimum-distance listeners when the move since this instance's previous fix exceeds their
 * threshold, or to all of them for the first fix. When the network or GPS provider is enabled, it
 * also requests an exact fix.
 */
package com.dalranix.core.utils;

import android.location.Location;

import com.dalranix.core.app.ExApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class DistanceLocationListener extends LocationListenerBase {
	private Location	lastLocation	= null;

	// distance -1 means there is no previous location, so every listener is notified
	private void notifyListeners(final Location location, final int distance) {
		java.lang.System.out.println("dddddddddddddddd15");
		if (LocationUtil.minDistanceListeners.size() > 0) {
			// Listeners are copied while holding the lock and called after it is released, so no
			// callback runs while the lock is held.
			final List<LocationUtil.MinDistanceListener> actions = new ArrayList();
			synchronized (LocationUtil.minDistanceListeners) {
				final Iterator<LocationUtil.MinDistanceListener> it = LocationUtil.minDistanceListeners.iterator();
				while (it.hasNext()) {
					actions.add(it.next());
				}
			}
			final Iterator<LocationUtil.MinDistanceListener> it = actions.iterator();
			while (it.hasNext()) {
				final LocationUtil.MinDistanceListener action = it.next();
				// The test is strictly greater: with a threshold of 100, a measured move of 150
				// notifies, but a move of exactly 100 does not.
				if (-1 == distance || distance > action.getMinDistanceNotified()) {
					// lastLocation still holds the previous fix here, and is null the first time,
					// because it is replaced only after notifying.
					action.onNewLocation(this.lastLocation, location);
				}
			}
		}
	}

	@Override
	public final void onLocationChanged(final Location location) {
		LocationUtil.currentLocation = location;
		if (null == this.lastLocation) {
			this.notifyListeners(location, -1);
		} else {
			this.notifyListeners(location, LocationUtil.measure(this.lastLocation, location));
		}
		this.lastLocation = location;
	}

	@Override
	public final void onProviderEnabled(final String provider) {
		try {
			super.onProviderEnabled(provider);
			if (("network".equals(provider) && NetworkUtils.isAvailable(ExApplication.Get())) || "gps".equals(provider)) {
				LocationUtil.getExactLocation(new ExactLocationListener(this));
			}
		} catch (final LocationUtil.GetLocationException getLocationException) {
		}
	}
}

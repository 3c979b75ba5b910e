/*
 * Supplies empty bodies for three of LocationListener's four callbacks, so a package-private
 * subclass need only write onLocationChanged.
 */
package com.dalranix.core.utils;

import android.location.LocationListener;
import android.os.Bundle;

/**
 * A location listener that ignores provider and status changes.
 */
abstract class LocationListenerBase implements LocationListener {
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}

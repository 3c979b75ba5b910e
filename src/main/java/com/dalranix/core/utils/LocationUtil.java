/*
 * Wraps LocationManager for the whole app through static state: one tracking listener, one shared
 * "location" HandlerThread whose looper runs every update, and a public currentLocation that
 * callers read directly. track() does nothing until start() has run, and getLastKnowLocation is
 * what calls start(). Both tracking and one-shot requests pick their provider afresh through
 * getProvider.
 */
package com.dalranix.core.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.HandlerThread;
import android.os.Looper;

import com.dalranix.core.app.ExApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the device's location. Once started (by getLastKnowLocation), a DistanceLocationListener
 * follows the network provider while a network is up (LocationNetworkListener), else the GPS;
 * it keeps currentLocation and tells the minDistanceListeners of moves. Location callbacks run on
 * a background thread of their own.
 */
public class LocationUtil {
	/** Receives one location. */
	public static abstract class LocationListener {
		public abstract void onGetLocation(Location location);
	}

	/** Told of a new location when it lies more than getMinDistanceNotified() meters away. */
	public interface MinDistanceListener {
		int getMinDistanceNotified();

		void onNewLocation(Location oldLocation, Location newLocation);
	}

	/** No location provider can be used. */
	public static class GetLocationException extends Exception {
		public GetLocationException(String message) {
			super(message);
		}
	}

	/**
	 * Tracking asks for updates at most every 60 s (60 * 1000 ms) and 50 m apart; one-shot
	 * requests pass 0 and 0 instead.
	 */
	private static final long MIN_TIME = 60 * 1000;
	private static final float MIN_DISTANCE = 50;

	/**
	 * getLastKnowLocation fills this from a provider's last fix when it is empty, and
	 * requestLocation answers from it without asking a provider.
	 */
	public static Location currentLocation = null;
	public static final List<MinDistanceListener> minDistanceListeners = new ArrayList<MinDistanceListener>();
	private static DistanceLocationListener distanceListener = null;
	private static Looper looper = null;

	/**
	 * distanceTo gives meters as a float; the int cast truncates, so 49.9 m becomes 49.
	 */
	public static int measure(Location from, Location to) {
		return (int) from.distanceTo(to);
	}

	public static LocationManager getLocationManager(Context context) {
		return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Starts one HandlerThread on first use and keeps it; synchronized so two callers can't start
	 * two. getLooper waits until the thread's looper exists.
	 */
	private static synchronized Looper getLooper() {
		if (null == looper) {
			HandlerThread thread = new HandlerThread("location");
			thread.start();
			looper = thread.getLooper();
		}
		return looper;
	}

	/**
	 * The provider to ask: network when it is enabled and a network is up, else GPS.
	 */
	private static String getProvider() throws GetLocationException {
		LocationManager lm = getLocationManager(ExApplication.Get());
		// The network provider needs both its switch on and NetworkUtils reporting a connection;
		// the passive provider is never chosen here.
		if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && NetworkUtils.isAvailable(ExApplication.Get())) {
			return LocationManager.NETWORK_PROVIDER;
		}
		if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			return LocationManager.GPS_PROVIDER;
		}
		throw new GetLocationException("no location provider is enabled.");
	}

	private static void requestUpdates(String provider, long minTime, float minDistance,
			android.location.LocationListener listener) throws GetLocationException {
		try {
			getLocationManager(ExApplication.Get()).requestLocationUpdates(provider, minTime, minDistance, listener,
					getLooper());
		} catch (SecurityException e) {
			throw new GetLocationException(e.getMessage());
		}
	}

	/**
	 * Hands the listener the next fix whose address can be resolved (FilteredLocationListener).
	 */
	public static void getExactLocation(LocationListener listener) throws GetLocationException {
		// 0 ms and 0 m: every fix goes to the filtering listener, on the location thread.
		requestUpdates(getProvider(), 0, 0, new FilteredLocationListener(listener));
	}

	/**
	 * Hands the listener the current location at once when there is one, else the next exact one.
	 */
	public static void requestLocation(LocationListener listener) throws GetLocationException {
		// With a known location the listener runs at once on the caller's thread, otherwise later
		// on the location thread, so listeners must cope with both.
		if (null != currentLocation) {
			listener.onGetLocation(currentLocation);
		} else {
			getExactLocation(listener);
		}
	}

	/**
	 * The newest location known (tracked, else the providers' last fix); null when there is none.
	 */
	public static Location getLastKnowLocation() {
		// Starts tracking first, so the tracking listener is registered even when this call
		// returns null.
		start();
		if (null == currentLocation) {
			LocationManager lm = getLocationManager(ExApplication.Get());
			String[] providers = { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER,
					LocationManager.PASSIVE_PROVIDER };
			// Tries network, then GPS, then passive; the first non-null fix wins and is stored,
			// and a provider that throws is skipped.
			for (String provider : providers) {
				try {
					Location location = lm.getLastKnownLocation(provider);
					if (null != location) {
						currentLocation = location;
						break;
					}
				} catch (Exception e) {
				}
			}
		}
		return currentLocation;
	}

	private static synchronized void start() {
		// Runs once: distanceListener doubles as the started flag and is set before the handle
		// call, so track() doesn't return early.
		if (null == distanceListener) {
			distanceListener = new DistanceLocationListener();
			NetworkUtils.addListener(new LocationNetworkListener());
			if (NetworkUtils.isAvailable(ExApplication.Get())) {
				handleNetworkAvailable();
			} else {
				handleNetworkDisable();
			}
		}
	}

	/**
	 * Follows the network provider (or the GPS when it is off).
	 */
	public static void handleNetworkAvailable() {
		track();
	}

	/**
	 * Follows the GPS, the network provider being of no use without a network.
	 */
	public static void handleNetworkDisable() {
		track();
	}

	private static void track() {
		if (null == distanceListener) {
			return;
		}
		// Unregisters first so the listener is never on two providers after a switch.
		getLocationManager(ExApplication.Get()).removeUpdates(distanceListener);
		try {
			// With no usable provider the exception is dropped, and since the old registration is
			// already gone, tracking stays off until track() runs again.
			requestUpdates(getProvider(), MIN_TIME, MIN_DISTANCE, distanceListener);
		} catch (GetLocationException e) {
		}
	}
}

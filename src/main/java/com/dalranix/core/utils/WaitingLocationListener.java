/*
 * Hands a delivered location to a waiting SyncLocationCallback and wakes every thread waiting on
 * that callback's lock.
 */
package com.dalranix.core.utils;

import android.location.Location;

final class WaitingLocationListener extends LocationUtil.LocationListener {
	final SyncLocationCallback owner;

	WaitingLocationListener(final SyncLocationCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onGetLocation(final Location location) {
		// The location is set before notifying, so woken waiters read it.
		this.owner.location = location;
		synchronized (this.owner.lock) {
			this.owner.lock.notifyAll();
		}
	}
}

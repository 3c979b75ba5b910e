package com.dalranix.core.utils;

import android.location.Location;

final class SyncLocationCallback implements InnerMethodUtil.Callback {
	final Object	lock		= new Object();
	Location		location	= null;

	@Override
	public final Location callback(final Object... objects) {
		try {
			// objects[0] is the wait timeout in milliseconds.
			final int timeOut = (Integer) objects[0];
			LocationUtil.requestLocation(new WaitingLocationListener(this));
			// The listener may have already delivered a location during the request, so no wait is
			// needed.
			if (null != this.location) {
				return this.location;
			}
			// block until the listener delivers a location or the timeout expires
			synchronized (this.lock) {
				try {
					// checked again under the lock, which the listener takes to notify
					if (null == this.location) {
						this.lock.wait(timeOut);
					}
				} catch (final InterruptedException e) {
					e.printStackTrace();
				}
			}
			return this.location;
		} catch (LocationUtil.GetLocationException e) {
		}
		// Gives null when the request fails or nothing arrives before the timeout.
		return this.location;
	}
}

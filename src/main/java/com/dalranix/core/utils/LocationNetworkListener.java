/*
 * Forwards connectivity changes to LocationUtil, calling its available handler without the network
 * info, or its disabled handler.
 */
package com.dalranix.core.utils;

import android.net.NetworkInfo;

final class LocationNetworkListener implements NetworkUtils.NetworkStatusChangeListener {

	@Override
	public final void onNetworkAvailable(final NetworkInfo ni) {
		LocationUtil.handleNetworkAvailable();
	}

	@Override
	public final void onNetworkDisable() {
		LocationUtil.handleNetworkDisable();
	}
}

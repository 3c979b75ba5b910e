/*
 * Keeps a shared list of connectivity listeners and checks whether any network, or a Wi-Fi one, is
 * connected. Adding or removing a listener first makes sure a NetworkChangeReceiver is registered
 * for connectivity broadcasts on the application context; a static flag limits this to the first
 * call. The list is visible to the package and is guarded by synchronizing on the list itself.
 */
package com.dalranix.core.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalranix.core.app.ExApplication;

import java.util.LinkedList;

public class NetworkUtils {
	final static LinkedList<NetworkStatusChangeListener>	listeners	= new LinkedList<NetworkStatusChangeListener>();
	private static boolean	receiverRegistered	= false;

	public static void addListener(NetworkStatusChangeListener listener) {
		NetworkUtils.start();
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	public static interface NetworkStatusChangeListener {
		public void onNetworkAvailable(NetworkInfo networkInfo);

		public void onNetworkDisable();
	}

	/**
	 * Returns true as soon as any reported network is CONNECTED; a missing service or a null
	 * network list gives false.
	 */
	public static boolean isAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isConnected = false;
		if (connectivity == null) {
			isConnected = false;
		} else {
			NetworkInfo[] netInfo = connectivity.getAllNetworkInfo();
			if (netInfo != null) {
				for (NetworkInfo network : netInfo) {
					if (network.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return isConnected;
	}

	public static boolean isWifi(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isConnected = false;
		if (connectivity == null) {
			isConnected = false;
		} else {
			NetworkInfo[] netInfo = connectivity.getAllNetworkInfo();
			if (netInfo != null) {
				for (NetworkInfo network : netInfo) {
					// A network counts only if it is CONNECTED and its type name equals WIFI,
					// ignoring case; a connected mobile network alone gives false.
					if (network.getState() == NetworkInfo.State.CONNECTED && "WIFI".equalsIgnoreCase(network.getTypeName())) {
						return true;
					}
				}
			}
		}
		return isConnected;
	}

	public static void removeListener(NetworkStatusChangeListener listener) {
		NetworkUtils.start();
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	public static void start() {
		if (!receiverRegistered) {
			// The flag is set before registering, so later calls skip registration.
			receiverRegistered = true;
			ExApplication.Get().registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}
}

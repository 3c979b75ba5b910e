/*
 * On each broadcast, copies NetworkUtils.listeners under its lock, then notifies each copied
 * listener outside the lock. Each gets onNetworkAvailable with the active NetworkInfo, or
 * onNetworkDisable when there is none.
 */
package com.dalranix.core.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

final class NetworkChangeReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Working from a copy means listeners can register or unregister during notification
		// without altering the list being iterated.
		List<NetworkUtils.NetworkStatusChangeListener> copy = new ArrayList<NetworkUtils.NetworkStatusChangeListener>();
		
		synchronized (NetworkUtils.listeners)
		{
			if(NetworkUtils.listeners.size()>0)
			{
				for(NetworkUtils.NetworkStatusChangeListener l : NetworkUtils.listeners)
					copy.add(l);
			}
		}
		
		ConnectivityManager cmgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cmgr.getActiveNetworkInfo();
		
		for(NetworkUtils.NetworkStatusChangeListener l : copy)
		{
			if(info!=null)
				l.onNetworkAvailable(info);
			else
				l.onNetworkDisable();
		}
	}
}

/*
 * Reverse-geocodes a Location's latitude and longitude on a worker thread and posts the ExLocation
 * as message 0. A null result or a null listener posts message 4 with {-1, reason}, the {code,
 * message} shape that LocReadHandler reads.
 */
package com.dalranix.core.utils;

import android.location.Location;
import android.os.Handler;

import com.dalranix.core.dto.ExLocation;

final class GeoCodeTask implements Runnable
{
	final Location location;
	final GoogleLocUtil.ReadLocListener listener;
	final Handler handler;
	
	GeoCodeTask(Location location, GoogleLocUtil.ReadLocListener listener, Handler handler)
	{
		this.location = location;
		this.listener = listener;
		this.handler = handler;
	}
	@Override
	public void run()
	{
		ExLocation exLocation = GoogleLocUtil.getLocationByGeoCodeJson(location.getLatitude(), location.getLongitude());
		if(exLocation != null && listener != null)
			HandlerUtil.send(handler, 0, exLocation);
		else
			HandlerUtil.send(handler, 4, new Object[]{-1, "没有获取到位置的地址信息,请检查网络."});
	}
}

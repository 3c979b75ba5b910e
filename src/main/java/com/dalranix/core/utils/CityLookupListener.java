/*
 * Receives a geocoded location and hands it to a new thread that matches its city against stored
 * regions. A Google lookup failure is forwarded to the handler as message 4, without a location.
 */
package com.dalranix.core.utils;

import android.os.Handler;

import com.dalranix.core.dto.ExLocation;

final class CityLookupListener implements GoogleLocUtil.ReadLocListener
{
	final Handler handler;
	CityLookupListener(Handler handler)
	{
		this.handler = handler;
	}
	@Override
	public void onFailure(int errorCode, String msg)
	{
		//errorCode = -1, from get json from Google fail
		HandlerUtil.send(handler, 4, new Object[]{null, errorCode, msg});
	}
	@Override
	public void onRead(ExLocation exLoc)
	{
		new Thread(new CityRegionLookup(this, exLoc)).start();
	}
}

/*
 * Unpacks region results for a ReadRegionListener on the handler's thread. Message 0 holds
 * {ExLocation, Region}; others hold {ExLocation or null, Integer code, String message}. Unlike
 * GeoFailureHandler it sends no error mail, and a null listener drops all messages.
 */
package com.dalranix.core.utils;

import android.os.Handler;
import android.os.Message;

import com.dalranix.core.dto.ExLocation;
import com.dalranix.core.dto.Region;

final class RegionResultHandler extends Handler
{
	final GoogleLocUtil.ReadRegionListener listener;
	
	RegionResultHandler(GoogleLocUtil.ReadRegionListener listener)
	{
		this.listener = listener;
	}
	@Override
	public void handleMessage(Message msg)
	{
		if(listener == null) return;
		if(msg.what == 0)
		{
			Object[] objs = (Object[])msg.obj;
			listener.onRegion((ExLocation)objs[0], (Region)objs[1]);
		}
		else
		{
			Object[] objs = (Object[])msg.obj;
			listener.onFailure(objs[0]!=null ? (ExLocation)objs[0] : null, (Integer)objs[1], (String)objs[2]);
		}
	}
}

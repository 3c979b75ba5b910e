/*
 * Delivers region lookup results to a ReadRegionListener on the handler's thread. Message 0
 * unpacks {ExLocation, Region}, and any other message unpacks {ExLocation or null, code, message}.
 * Code -2, a failed region match, is first reported through GoogleLocUtil.mailRegionError, then
 * passed to onFailure. A null listener drops all messages.
 */
package com.dalranix.core.utils;

import android.os.Handler;
import android.os.Message;

import com.dalranix.core.dto.ExLocation;
import com.dalranix.core.dto.Region;

final class GeoFailureHandler extends Handler
{
	final GoogleLocUtil.ReadRegionListener listener;
	
	GeoFailureHandler(GoogleLocUtil.ReadRegionListener listener)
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
			ExLocation exLocation = objs[0]!=null ? (ExLocation)objs[0] : null;
			Integer errorCode = (Integer)objs[1];
			String errorMsg = (String)objs[2];
			
			//errorCode = -2, from get Region fail
			if(errorCode == -2)
				GoogleLocUtil.mailRegionError(exLocation, errorMsg);
			
			listener.onFailure(exLocation, errorCode, errorMsg);
		}
	}
}

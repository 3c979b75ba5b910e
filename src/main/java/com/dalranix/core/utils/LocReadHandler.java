/*
 * Moves GoogleLocUtil read results onto the handler's thread. Message 0 carries the ExLocation for
 * onRead; any other what carries {Integer code, String message} for onFailure. A null listener
 * ignores every message.
 */
package com.dalranix.core.utils;

import android.os.Handler;
import android.os.Message;

import com.dalranix.core.dto.ExLocation;

final class LocReadHandler extends Handler
{
	final GoogleLocUtil.ReadLocListener listener;
	LocReadHandler(GoogleLocUtil.ReadLocListener listener) { this.listener = listener; }
	
    @Override
    public void handleMessage(Message msg)
    {
    	if(listener == null) return;
    	if(msg.what == 0)
    		listener.onRead((ExLocation)msg.obj);
    	else
    	{
    		Object[] objs = (Object[])msg.obj;
    		listener.onFailure((Integer)objs[0], (String)objs[1]);
    	}
    }
}

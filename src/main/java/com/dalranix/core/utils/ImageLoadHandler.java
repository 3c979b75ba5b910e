/*
 * Passes each message's obj and the "filename" string from its bundle to the callback as
 * onLoad(localPath, data), on the handler's thread.
 */
package com.dalranix.core.utils;

import android.os.Handler;
import android.os.Message;

final class ImageLoadHandler extends Handler
{
	final ImageLoader.Callback callback;
	
	ImageLoadHandler(ImageLoader.Callback callback)
	{
		this.callback = callback;
	}
	@Override
	public void handleMessage(Message msg)
	{
		Object data = msg.obj;
		String localPath = msg.getData().getString("filename");
		callback.onLoad(localPath, data);
	}
}

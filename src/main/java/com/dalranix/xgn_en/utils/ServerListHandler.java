/*
 * Passes a ServerLoadTask result, carried in the message's obj, to an optional listener on this
 * handler's looper thread.
 */
package com.dalranix.xgn_en.utils;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * 服务线程加载监听类
 * 
 */
final class ServerListHandler extends Handler {
	final MutiDownloadServerUtils.OnLoadListener listener;

	ServerListHandler(MutiDownloadServerUtils.OnLoadListener listener) {
		// The no-argument Handler constructor binds to the constructing thread's looper.
		super();
		this.listener = listener;
	}

	@Override
	public final void handleMessage(Message msg) {
        // With a null listener the list is silently dropped.
        if (listener != null) {
            listener.onLoad((List) msg.obj);
        }
    }
}

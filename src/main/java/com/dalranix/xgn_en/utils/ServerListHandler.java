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

	ServerListHandler(MutiDownloadServerUtils.OnLoadListener pInter) {
		super();
		this.listener = pInter;
	}

	@Override
	public final void handleMessage(Message pMsg) {
        if (listener != null) {
            listener.onLoad((List) pMsg.obj);
        }
    }
}

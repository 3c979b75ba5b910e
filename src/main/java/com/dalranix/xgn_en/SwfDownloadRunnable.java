/*
 * Streams the remote SWF into the video's local file. It then posts code 111 so that
 * MenuBookMessageHandler opens SwfPlayActivity, and marks the video as having its file.
 */
package com.dalranix.xgn_en;

import com.dalranix.core.utils.AndroidFileUtils;
import com.dalranix.core.utils.HandlerUtil;
import com.dalranix.xgn_en.sqlite.dto.BookVideo;

import java.io.InputStream;
import java.net.URL;

final class SwfDownloadRunnable implements Runnable {

    final MenuBookActivity activity;
    final BookVideo video;
    final int index;

    SwfDownloadRunnable(MenuBookActivity activity, BookVideo video, int index) {
	this.activity = activity;
	this.video = video;
	this.index = index;
    }

    @Override
    public void run() {
	// 从网络获取流
	try {
	    // Any failure, from URL parsing through the copy, goes to retrySwfDownload with index + 1.
	    // The activity decides which source comes next and when to stop.
	    URL url = new URL(video.getRemoteSwfUrl());
	    InputStream in = url.openStream();
	    AndroidFileUtils.copyToFile(in, video.getLocalSwfFile());
	    if (in != null)
		in.close();
	    HandlerUtil.send(activity.handler, 111, video);
	    video.setHasSwfFile(true);
	} catch (Exception e1) {
	    // 如果连接异常 则继续连接其他服务器
	    activity.retrySwfDownload(video, index + 1);
	}
    }
}

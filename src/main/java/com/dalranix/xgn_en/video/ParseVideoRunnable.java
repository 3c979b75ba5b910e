package com.dalranix.xgn_en.video;

import android.os.Handler;

import com.dalranix.core.utils.HandlerUtil;

import java.io.File;

/**
 * Runs des on the file named by the "uri" extra, then sends message 0 with that file to the
 * handler.
 */
final class ParseVideoRunnable
extends Object
implements Runnable
{
	ParseVideoRunnable(VideoPlayerActivity activity, Handler handler){
		this.activity = activity;
		this.handler = handler;
	}
	
	@Override
	public final void run()
	{
        String videoPath = activity.getIntent().getStringExtra("uri").replace("file:///", "");
        File videoFile = new File(videoPath);
        VideoPlayerActivity.des(videoFile, handler);
        // This is sent only after des returns, so message 0 always follows any progress messages.
        HandlerUtil.send(handler, 0, videoFile);
	}

	final VideoPlayerActivity activity;
	final Handler handler;
}

package com.dalranix.xgn_en.video;

import java.io.File;

/**
 * Runs des on the file named by the "uri" extra with no handler, so no progress or completion
 * messages are sent.
 */
final class UriLoadRunnable
extends Object
implements Runnable
{
	UriLoadRunnable(VideoPlayerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
        String videoPath = activity.getIntent().getStringExtra("uri").replace("file:///", "");
        VideoPlayerActivity.des(new File(videoPath), null);
	}

	final VideoPlayerActivity activity;
}

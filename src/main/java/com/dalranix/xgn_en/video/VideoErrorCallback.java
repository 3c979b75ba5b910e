/*
 * On a video error, logs it, calls stopVideo and hideAds, clears currentFile and then calls
 * startDecoding again. Success is ignored.
 */
package com.dalranix.xgn_en.video;

import android.util.Log;

final class VideoErrorCallback
implements VideoView.VideoViewListener
{

	VideoErrorCallback(VideoPlayerActivity activity){
		this.activity = activity;
	}
	
    @Override
    public final void onError(int errid)
    {
        Log.e("VideoPlayerActivity", "error");
        VideoPlayerActivity.stopVideo(activity);
        VideoPlayerActivity.hideAds(activity);
        activity.currentFile = null;
        activity.startDecoding();
    }

    @Override
    public final void onSuccess()
    {
    }
    
    final VideoPlayerActivity activity;
}

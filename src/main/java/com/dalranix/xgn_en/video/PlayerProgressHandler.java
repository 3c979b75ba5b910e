/*
 * Handles two messages for the player. Message 0 copies the current position to the progress bar
 * and the time text and posts itself again, and FADE_OUT hides the controls.
 */
package com.dalranix.xgn_en.video;

import android.os.Handler;
import android.os.Message;

final class PlayerProgressHandler
extends Handler
{
	PlayerProgressHandler(VideoPlayerActivity activity){
		this.activity = activity;
	}
	
    @Override
    public final void handleMessage(Message msg)
    {
        switch(msg.what)
        {
        case 0:
            // The progress bar's maximum is the duration in milliseconds, so the position in
            // milliseconds maps straight onto it.
            int position = activity.videoView.getCurrentPosition();
            activity.progressBar.setProgress(position);
            int total_sec = position / 1000;
            int min = total_sec / 60;
    		int hour = min / 60;
    		int sec = total_sec % 60;
    		min = min % 60;
    		activity.timeText.setText(String.format("%02d:%02d:%02d",
    	    		hour,
    	    		min,
    	    		sec));
            // Re-post after a second to keep the position display updating.
            sendEmptyMessageDelayed(0, 1000);
            break;

        case VideoPlayerActivity.FADE_OUT:
            activity.hideControls();
            break;
        }
        super.handleMessage(msg);
    }
    
    final VideoPlayerActivity activity;
}

/*
 * Runs when the main message queue goes idle. It places the controls popup along the bottom of the
 * video view and the title popup at its top, each only if that popup exists and the video view is
 * shown.
 */
package com.dalranix.xgn_en.video;

import android.os.MessageQueue;
import android.view.Gravity;

final class PlayerIdleHandler
implements MessageQueue.IdleHandler
{
	PlayerIdleHandler(VideoPlayerActivity activity){
		this.activity = activity;
	}
	
    @Override
    public final boolean queueIdle()
    {
        if(activity.controlsPopup != null && activity.videoView.isShown())
        {
            // The controls sit along the bottom edge.
            activity.controlsPopup.showAtLocation(activity.videoView, Gravity.BOTTOM, 0, 0);
            activity.controlsPopup.update(0, 0, VideoPlayerActivity.screenWidth, VideoPlayerActivity.controlsHeight);
        }
        
        if(activity.titlePopup != null && activity.videoView.isShown())
        {
            // The title bar is placed 25 pixels down and is 60 pixels tall.
            activity.titlePopup.showAtLocation(activity.videoView, Gravity.TOP, 0, 0);
            activity.titlePopup.update(0, 25, VideoPlayerActivity.screenWidth, 60);
        }
        
        // Returning false removes this handler from the queue after a single run, so the popups
        // are placed once per registration.
        return false;
    }

    final VideoPlayerActivity activity;
}

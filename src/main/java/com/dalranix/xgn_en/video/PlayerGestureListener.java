/*
 * Maps gestures on the player to actions. A double tap switches the screen mode and flips
 * titleBarHidden, a long press toggles play and pause as the play button does, and a confirmed
 * single tap shows or hides the controls. All three read and write flags on the shared activity.
 */
package com.dalranix.xgn_en.video;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dalranix.xgn_en.R;

final class PlayerGestureListener
extends GestureDetector.SimpleOnGestureListener
{
	PlayerGestureListener(VideoPlayerActivity activity){
		this.activity = activity;
	}
	
    @Override
    public final boolean onDoubleTap(MotionEvent e)
    {
        // The mode is chosen from the flag before it flips: mode 1 when the title bar is hidden,
        // otherwise mode 0.
        if(activity.titleBarHidden)
            VideoPlayerActivity.setScreenMode(activity, 1);
        else
            VideoPlayerActivity.setScreenMode(activity, 0);
        activity.titleBarHidden = !activity.titleBarHidden;
        Log.d("VideoPlayerActivity", "onDoubleTap");
        
        // showControls is called only when the controls are already up, so hidden controls stay
        // hidden after the mode change.
        if(activity.controlsShowing)
            activity.showControls();
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e)
    {
        if(activity.paused)
        {
            activity.videoView.start();
            activity.playPauseButton.setImageResource(R.drawable.mjkf_video_pause);
            VideoPlayerActivity.resetIdleTimer(activity);
            VideoPlayerActivity.scheduleIdleHide(activity);
        } else
        {
            activity.videoView.pause();
            activity.playPauseButton.setImageResource(R.drawable.mjkf_video_play);
            VideoPlayerActivity.resetIdleTimer(activity);
            // Unlike the click toggle, pausing with a long press also brings up the controls.
            activity.showControls();
        }
        activity.paused = !activity.paused;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e)
    {
        if(!activity.controlsShowing)
        {
            activity.showControls();
            VideoPlayerActivity.scheduleIdleHide(activity);
        } else
        {
            VideoPlayerActivity.resetIdleTimer(activity);
            activity.hideControls();
        }
        return true;
    }
    
    final VideoPlayerActivity activity;
}

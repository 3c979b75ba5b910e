/*
 * Switches between playing and paused on each click, keeping the activity's paused flag and the
 * play/pause button image in step with the video view.
 */
package com.dalranix.xgn_en.video;

import android.view.View;

import com.dalranix.xgn_en.R;

final class PlayToggleClickListener
implements View.OnClickListener
{
	PlayToggleClickListener(VideoPlayerActivity activity){
		this.activity = activity;
	}
	
    @Override
    public final void onClick(View view)
    {
        VideoPlayerActivity.resetIdleTimer(activity);
        if(activity.paused)
        {
            activity.videoView.start();
            activity.playPauseButton.setImageResource(R.drawable.mjkf_video_pause);
            // Only the resume path calls scheduleIdleHide, so pausing leaves no idle hide
            // scheduled.
            VideoPlayerActivity.scheduleIdleHide(activity);
        } else
        {
            activity.videoView.pause();
            activity.playPauseButton.setImageResource(R.drawable.mjkf_video_play);
        }
        activity.paused = !activity.paused;
    }

    final VideoPlayerActivity activity;
}

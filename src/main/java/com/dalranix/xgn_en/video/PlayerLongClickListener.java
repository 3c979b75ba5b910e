/*
 * Toggles mute on a long click, swapping the volume button image. After flipping the muted flag it
 * passes the unchanged currentVolume to setVolume.
 */
package com.dalranix.xgn_en.video;

import android.view.View;

import com.dalranix.xgn_en.R;

final class PlayerLongClickListener
implements View.OnLongClickListener
{
	PlayerLongClickListener(VideoPlayerActivity activity){
		this.activity = activity;
	}
	
    @Override
    public final boolean onLongClick(View v)
    {
        if(activity.muted)
            activity.volumeButton.setImageResource(R.drawable.mjkf_video_soundenable);
        else
            activity.volumeButton.setImageResource(R.drawable.mjkf_video_sounddisable);
        activity.muted = !activity.muted;
        VideoPlayerActivity.setVolume(activity, activity.currentVolume);
        VideoPlayerActivity.resetIdleTimer(activity);
        VideoPlayerActivity.scheduleIdleHide(activity);
        // Returning true consumes the long click, so no ordinary click follows it.
        return true;
    }
	
	final VideoPlayerActivity activity;
}

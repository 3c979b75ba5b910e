/*
 * Steps the static playlist index back by one and loads that entry, finishing the activity when
 * stepping back from the first entry.
 */
package com.dalranix.xgn_en.video;

import android.view.View;

final class PreviousVideoClickListener
implements View.OnClickListener
{
	PreviousVideoClickListener(VideoPlayerActivity activity){
		this.activity = activity;
	}
	
    @Override
    public final void onClick(View v)
    {
        // The decrement comes first, so from index 0 the index becomes -1 and the activity
        // finishes instead of wrapping around.
        VideoPlayerActivity.currentIndex--;
        if(VideoPlayerActivity.currentIndex >= 0)
        {
            activity.videoView.setVideoPath(((VideoPlayerActivity.MovieInfo)VideoPlayerActivity.playList.get(VideoPlayerActivity.currentIndex)).path);
            VideoPlayerActivity.resetIdleTimer(activity);
            VideoPlayerActivity.scheduleIdleHide(activity);
        }
        else
        {
            activity.finish();
        }
    }

    final VideoPlayerActivity activity;
}

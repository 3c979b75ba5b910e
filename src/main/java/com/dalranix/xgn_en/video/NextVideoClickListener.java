/*
 * Advances the shared static playlist index and loads that entry's path into the player, or
 * finishes the activity once the index passes the end of the list.
 */
package com.dalranix.xgn_en.video;

import android.view.View;

final class NextVideoClickListener implements View.OnClickListener{
	
	NextVideoClickListener(VideoPlayerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		int playlistSize = VideoPlayerActivity.playList.size();
        // The index is raised before the bound check, so with 3 entries at index 2 it becomes 3
        // and the activity finishes.
        VideoPlayerActivity.currentIndex++;
        if(VideoPlayerActivity.currentIndex < playlistSize)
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

/*
 * When a video finishes, moves the static playlist index on by one and loads the next entry's
 * path, finishing the activity after the last entry.
 */
package com.dalranix.xgn_en.video;

import android.media.MediaPlayer;

final class PlaylistCompletionListener
implements MediaPlayer.OnCompletionListener
{
	PlaylistCompletionListener(VideoPlayerActivity activity){
		this.activity = activity;
	}
	
    @Override
    public final void onCompletion(MediaPlayer mp)
    {
        // Unlike the Next button, this path does not touch the idle timers.
        int playlistSize = VideoPlayerActivity.playList.size();
        VideoPlayerActivity.currentIndex++;
        if(VideoPlayerActivity.currentIndex < playlistSize)
            activity.videoView.setVideoPath(((VideoPlayerActivity.MovieInfo)VideoPlayerActivity.playList.get(VideoPlayerActivity.currentIndex)).path);
        else
            activity.finish();
    }

    final VideoPlayerActivity activity;
}

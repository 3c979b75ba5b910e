/*
 * Runs once the media is prepared. It sets screen mode 0 with the title bar marked hidden, sizes
 * the progress bar to the duration, and writes the duration as hh:mm:ss into the title text. It
 * then starts playback and sends message 0 to the activity handler.
 */
package com.dalranix.xgn_en.video;

import android.media.MediaPlayer;
import android.util.Log;

import com.dalranix.xgn_en.R;

final class PlayerPreparedListener
implements MediaPlayer.OnPreparedListener {
	PlayerPreparedListener(VideoPlayerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
        VideoPlayerActivity.setScreenMode(activity, 0);
        activity.titleBarHidden = true;
        if(activity.controlsShowing)
            activity.showControls();
        int duration = activity.videoView.getDuration();
        Log.d("onCompletion", "" + duration);
        activity.progressBar.setMax(duration);
        // For a duration of 3725000 ms, total_sec is 3725, min is 62, hour is 1 and sec is 5, then
        // min becomes 2, giving "01:02:05".
        int total_sec = duration / 1000;
        int min = total_sec / 60;
		int hour = min / 60;
		int sec = total_sec % 60;
		min = min % 60;
		activity.titleText.setText(String.format("%02d:%02d:%02d",
		    		hour,
		    		min,
		    		sec));
        activity.videoView.start();
        activity.paused = false;
        activity.playPauseButton.setImageResource(R.drawable.mjkf_video_pause);
        VideoPlayerActivity.scheduleIdleHide(activity);
        activity.handler.sendEmptyMessage(0);
	}

	final VideoPlayerActivity activity;
}

/*
 * Drives pause, play and rewind from the transport buttons. It keeps exactly one of the play and
 * pause buttons visible and records playState as "pause", "play" or "stop".
 */
package com.dalranix.xgn_en;

import android.view.View;

final class PlaybackControlClickListener implements View.OnClickListener {

    final MenuBookActivity activity;

    PlaybackControlClickListener(MenuBookActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.btn_pause:
	    v.setVisibility(View.GONE);
	    activity.playButton.setVisibility(View.VISIBLE);
	    activity.pauseButton.setVisibility(View.GONE);
	    // playState is read by DelayedPauseRunnable and MediaPlayerProgressListener. A value of
	    // "play" cancels a pending sentence pause and lets the sentence list scroll along with
	    // playback.
	    activity.playState = "pause";
	    activity.pausePlayback();
	    break;
	case R.id.btn_play:
	    v.setVisibility(View.GONE);
	    activity.playButton.setVisibility(View.GONE);
	    activity.pauseButton.setVisibility(View.VISIBLE);
	    activity.playState = "play";
	    activity.playAudio();
	    break;
	case R.id.btn_rewind:
	    activity.stopPlayback();
	    activity.playState = "stop";
	    activity.pauseButton.setVisibility(View.GONE);
	    activity.playButton.setVisibility(View.VISIBLE);
	    break;
	default:
	    break;
	}
    }
}

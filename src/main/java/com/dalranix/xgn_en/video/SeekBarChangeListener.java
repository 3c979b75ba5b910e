/*
 * Seeks the video when the user drags the seek bar, and holds back the FADE_OUT message while the
 * drag lasts.
 */
package com.dalranix.xgn_en.video;

import android.widget.SeekBar;

final class SeekBarChangeListener
implements SeekBar.OnSeekBarChangeListener
{

	SeekBarChangeListener(VideoPlayerActivity activity){
		this.activity = activity;
	}
	
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Calls to setProgress from the position updates report fromUser as false, so they do not
        // seek.
        if(fromUser)
            activity.videoView.seekTo(progress);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar)
    {
        // FADE_OUT hides the controls, so removing it keeps them up during the drag.
        activity.handler.removeMessages(VideoPlayerActivity.FADE_OUT);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar)
    {
        // When the finger lifts, FADE_OUT is posted again with a delay of 6868 ms.
        activity.handler.sendEmptyMessageDelayed(VideoPlayerActivity.FADE_OUT, 6868L);
    }
	
   final VideoPlayerActivity activity;
}

/*
 * Passes each new volume index from the sound view to setVolume, calling resetIdleTimer before and
 * scheduleIdleHide after.
 */
package com.dalranix.xgn_en.video;

final class VolumeChangeListener
implements SoundView.OnVolumeChangedListener
{
	VolumeChangeListener(VideoPlayerActivity activity){
		this.activity = activity;
	}
	
    @Override
    public final void onVolumeChanged(int index)
    {
        VideoPlayerActivity.resetIdleTimer(activity);
        VideoPlayerActivity.setVolume(activity, index);
        VideoPlayerActivity.scheduleIdleHide(activity);
    }
    
    final VideoPlayerActivity activity;
}

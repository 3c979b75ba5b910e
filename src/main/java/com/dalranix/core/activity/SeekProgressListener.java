/*
 * Remembers the seek bar's latest progress. When the user releases the thumb, it seeks the media
 * player to the matching share of the track and updates the time text.
 */
package com.dalranix.core.activity;

import android.widget.SeekBar;

final class SeekProgressListener implements SeekBar.OnSeekBarChangeListener {
	final AudioPlayerActivity activity;

	private int progress;

	SeekProgressListener(AudioPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		this.progress = progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		synchronized (this.activity.lock) {
			// Progress 0 and the bar's maximum are skipped, so only interior positions seek.
			if (this.activity.mediaPlayer != null && progress > 0 && progress <= seekBar.getMax() - 1) {
				try {
					// progress is on a 0..200 scale
					int seek = (int) (((float) progress / 200) * this.activity.mediaPlayer.getDuration());
					this.activity.mediaPlayer.seekTo(seek);
					this.activity.currentTimeView.setText(AudioPlayerActivity.formatTime(seek / 1000));
				} catch (Exception e) {
				}
			}
		}
	}

}

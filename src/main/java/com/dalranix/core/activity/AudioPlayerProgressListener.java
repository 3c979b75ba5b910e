/*
 * Receives playback events from the media player wrapper and drives track changes and the lyric
 * view. On completion it resets the player and picks the next track from the activity's play-mode
 * string. On each position update it moves the seek bar and time text. Once playback passes the
 * current lyric line's time plus seekOffset, it highlights that line, recalculates the scroll pace
 * toward the next line and advances playProgress.
 */
package com.dalranix.core.activity;

import android.media.MediaPlayer;

import com.dalranix.core.dto.LrcSentence;
import com.dalranix.core.media.RyanMediaPlayer;

import java.util.List;

final class AudioPlayerProgressListener implements RyanMediaPlayer.RyanMediaPlayerListener {
	final AudioPlayerActivity activity;

	AudioPlayerProgressListener(AudioPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompleted(MediaPlayer mp) {
		this.activity.resetPlayer();
		// An unrecognised mode leaves the player reset with nothing queued.
		if ("Order".equals(this.activity.playMode)) {
			this.activity.playNext();
		} else if ("Reverse".equals(this.activity.playMode)) {
			this.activity.playPrev();
		} else if ("Random".equals(this.activity.playMode)) {
			int audioIndex = this.activity.random.nextInt(this.activity.audioAdapter.getCount());
			this.activity.playIndex(audioIndex);
		} else if ("ForeachSingle".equals(this.activity.playMode)) {
			this.activity.playIndex(this.activity.currentIndex);
		}
	}

	@Override
	public void onPositionChanged(MediaPlayer mp, int position) {
		this.activity.seekBar.setProgress(position);
		this.activity.currentTimeView.setText(AudioPlayerActivity.formatTime(mp.getCurrentPosition() / 1000));
		List<LrcSentence> lists = this.activity.lrcAdapter.lists;
		if (lists.size() > this.activity.playProgress && mp.getCurrentPosition() >= (lists.get(this.activity.playProgress).getMillisecond() + this.activity.seekOffset)) {
			if (lists.size() - 1 > this.activity.playProgress) {
				// The time gap to the next line divided by the height the adapter reports for that
				// line gives the delay per scroll step. For example, 4000 ms over 40 gives 100.
				int millisecond = (lists.get(this.activity.playProgress + 1)).getMillisecond() - (lists.get(this.activity.playProgress)).getMillisecond();
				int height = this.activity.lrcAdapter.getHeight(this.activity.lrcListView, this.activity.playProgress + 1);
				if (height > 0) {
					this.activity.lrcScrollDelay = millisecond / height;
				} else {
					// 200 is the fallback delay when the reported height is not positive.
					this.activity.lrcScrollDelay = 200;
				}
			}
			// Whenever the delay equals 200, including a computed 200, the view jumps to the
			// passed height minus half its own height. For example, py 600 with h 400 scrolls to
			// 400.
			if (this.activity.lrcScrollDelay == 200) {
				int py = this.activity.lrcAdapter.getPassHeight(this.activity.lrcListView, this.activity.playProgress);
				int h = this.activity.lrcListView.getHeight();
				this.activity.lrcListView.scrollTo(0, py + (h / 2 - h));
			}
			this.activity.lrcAdapter.selected = this.activity.playProgress;
			this.activity.lrcAdapter.notifyDataSetChanged();
			// playProgress only increases here, so each line is highlighted once per pass.
			this.activity.playProgress++;
		}
	}

}

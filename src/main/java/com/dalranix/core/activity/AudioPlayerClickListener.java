/*
 * Single click handler for the audio player's controls, telling buttons apart by comparing the
 * clicked view's id with ids looked up by name through the activity. Play and pause swap
 * visibility so only one shows at a time. Previous, next, playlist and lyric buttons delegate to
 * the activity, which shows an empty-list message when there is nothing to display.
 */
package com.dalranix.core.activity;

import android.view.View;

final class AudioPlayerClickListener implements View.OnClickListener {
	final AudioPlayerActivity activity;

	AudioPlayerClickListener(AudioPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (this.activity.getRID("play_icon_btn_play") == id) {
			// With a player already present, play resumes through playPath(null, false). Otherwise
			// it starts the track at currentIndex, but only if the playlist has entries.
			boolean canDefPlay = false;
			if (this.activity.mediaPlayer != null) {
				this.activity.playPath(null, false);
				canDefPlay = true;
			} else {
				if (this.activity.audioAdapter.listAudio.size() > 0) {
					this.activity.playIndex(this.activity.currentIndex);
					canDefPlay = true;
				} else {
					canDefPlay = false;
				}
			}
			// The play button is hidden only when playback was started, so an empty playlist
			// leaves it showing.
			if (canDefPlay) {
				v.setVisibility(View.GONE);
				this.activity.pauseButton.setVisibility(View.VISIBLE);
			}
		} else if (this.activity.getRID("play_icon_btn_pause") == id) {
			// Pause with no player does nothing and keeps the pause button visible.
			if (this.activity.mediaPlayer != null) {
				v.setVisibility(View.GONE);
				this.activity.playButton.setVisibility(View.VISIBLE);
				this.activity.pausePlay();
			}
		} else if (this.activity.getRID("prev") == id) {
			this.activity.playPrev();
		} else if (this.activity.getRID("next") == id) {
			this.activity.playNext();
		} else if (this.activity.getRID("audio_player_topbar_btn_list") == id) {
			if (this.activity.audioAdapter.listAudio.size() > 0) {
				this.activity.showAudioList();
			} else {
				this.activity.showNoAudioList();
			}
		} else if (this.activity.getRID("audio_player_topbar_btn_lrc") == id) {
			if (this.activity.lrcAdapter.lists.size() > 0) {
				this.activity.showLrcView();
			} else {
				this.activity.showNoLrcList();
			}
		}
	}

}

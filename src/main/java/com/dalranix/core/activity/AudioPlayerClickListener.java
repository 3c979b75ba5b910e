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
			boolean canDefPlay = false;
			if (this.activity.mediaPlayer != null) {
				AudioPlayerActivity.access$3000(activity);
				canDefPlay = true;
			} else {
				if (this.activity.audioAdapter.listAudio.size() > 0) {
					AudioPlayerActivity.access$1900(activity, this.activity.currentIndex);
					canDefPlay = true;
				} else {
					canDefPlay = false;
				}
			}
			if (canDefPlay) {
				v.setVisibility(View.GONE);
				this.activity.pauseButton.setVisibility(View.VISIBLE);
			}
		} else if (this.activity.getRID("play_icon_btn_pause") == id) {
			if (this.activity.mediaPlayer != null) {
				v.setVisibility(View.GONE);
				this.activity.playButton.setVisibility(View.VISIBLE);
				AudioPlayerActivity.access$3500(activity);
			}
		} else if (this.activity.getRID("prev") == id) {
			AudioPlayerActivity.access$3600(activity);
		} else if (this.activity.getRID("next") == id) {
			AudioPlayerActivity.access$3700(activity);
		} else if (this.activity.getRID("audio_player_topbar_btn_list") == id) {
			if (this.activity.audioAdapter.listAudio.size() > 0) {
				this.activity.showAudioList();
			} else {
				this.activity.loadAudioList();
			}
		} else if (this.activity.getRID("audio_player_topbar_btn_lrc") == id) {
			if (this.activity.lrcAdapter.lists.size() > 0) {
				this.activity.showLrcList();
			} else {
				this.activity.loadLrcList();
			}
		}
	}

}

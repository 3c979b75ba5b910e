/*
 * Keeps the sentence screen in step with the audio. Position updates drive the progress bar, the
 * time label and the sentence highlight, and completion chooses between looping, the next lesson
 * and stopping.
 */
package com.dalranix.xgn_en;

import android.media.MediaPlayer;
import android.view.View;

import com.dalranix.core.media.RyanMediaPlayer;
import com.dalranix.xgn_en.sqlite.dto.Sentence;

import java.util.List;

final class MediaPlayerProgressListener implements RyanMediaPlayer.RyanMediaPlayerListener {

    final MenuBookActivity activity;

    MediaPlayerProgressListener(MenuBookActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onPositionChanged(MediaPlayer player, int position) {
	activity.progressSeekBar.setProgress(position);
	activity.currentTimeView.setText(MenuBookActivity
		.formatTime(player.getCurrentPosition() / 1000));
	List<Sentence> sentences = activity.sentencesAdapter.getSentences();
	// playPosition advances by at most one per update. Example: sentences start at 0, 2500 and
	// 5000 ms, playPosition is 1 and the player is at 2600 ms. Sentence 1 is marked read and
	// playPosition becomes 2. The list scrolls to playPosition - 1 only while playState is "play".
	if (sentences.size() > activity.playPosition
		&& player.getCurrentPosition() >= sentences
			.get(activity.playPosition).getMillisecond()) {
	    activity.sentencesAdapter.setReadPosition(activity.playPosition);
	    activity.sentencesAdapter.notifyDataSetChanged();
	    if (activity.playState.equals("play")) {
		activity.sentenceListView.setSelection(activity.playPosition - 1);
	    }
	    activity.playPosition++;
	}
    }

    @Override
    public void onCompleted(MediaPlayer player) {
	// curTab 2 is the mode set by the prev button in PlayModeClickListener. In that mode the track
	// is stopped and started again instead of ending.
	if (activity.curTab == 2) {
	    activity.stopPlayback();
	    activity.playButton.setVisibility(View.GONE);
	    activity.pauseButton.setVisibility(View.VISIBLE);
	    activity.playAudio();
	} else if (CurriculumSettingActivity.isAutoIntoNextCur()) {
	    activity.gotoCurriculum(true);
	} else {
	    activity.stopPlayback();
	}
    }
}

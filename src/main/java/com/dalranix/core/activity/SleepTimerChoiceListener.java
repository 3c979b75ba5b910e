/*
 * Handles a pick from the sleep-timer list. The chosen label, minus its minutes suffix, is parsed
 * as minutes and scheduled under a fixed key.
 */
package com.dalranix.core.activity;

import android.content.DialogInterface;

import com.dalranix.core.utils.ActionUtil;

final class SleepTimerChoiceListener implements DialogInterface.OnClickListener {
	final AudioPlayerActivity activity;

	final String[] choices;

	SleepTimerChoiceListener(AudioPlayerActivity activity, String[] choices) {
		this.activity = activity;
		this.choices = choices;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String delayTime = choices[which];
		// For example, "30分钟" becomes 30 × 60 × 1000 = 1800000 ms. A label without a plain number
		// before the suffix makes Integer.valueOf throw NumberFormatException.
		ActionUtil.execute("audio_player_activity_sleep_mode", Integer.valueOf(delayTime.replace("分钟", "")) * 60 * 1000, new SleepTimerAction(this));
		dialog.dismiss();
		this.activity.showToast("播放将在" + delayTime + "停止。");
	}

}

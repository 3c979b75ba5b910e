/*
 * Handles each message by scrolling the lyric list down one pixel, only while a media player
 * exists, so the rate of incoming messages sets the scroll speed.
 */
package com.dalranix.core.activity;

import android.os.Handler;
import android.os.Message;

final class LrcScrollHandler extends Handler {

	final AudioPlayerActivity activity;
	long lastPosition = -1;
	int scrollStep = 0;

	LrcScrollHandler(AudioPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The same lock guards seeking in SeekProgressListener, so a scroll step never interleaves
		// with a seek.
		synchronized (this.activity.lock) {
			if (this.activity.mediaPlayer != null) {
				this.activity.lrcListView.scrollTo(0, this.activity.lrcListView.getScrollY() + 1);
			}
		}
	}

}

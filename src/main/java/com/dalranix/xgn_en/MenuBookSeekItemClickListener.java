/*
 * Seeks the lesson audio to a tapped sentence. If the audio is still being fetched, the position
 * is parked in selectedIndex for the 113 message to replay. If nothing was playing, only that
 * sentence plays, and a DelayedPauseRunnable stops it.
 */
package com.dalranix.xgn_en;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.AdapterView;

import com.dalranix.core.utils.TagRunnable;

final class MenuBookSeekItemClickListener implements AdapterView.OnItemClickListener {

    final MenuBookActivity activity;
    /**
     * Counts every tap, including taps on empty rows. It serves as the tag that lets a
     * DelayedPauseRunnable tell whether a newer tap came after it.
     */
    Integer clickCount;

    MenuBookSeekItemClickListener(MenuBookActivity activity) {
	this.activity = activity;
	clickCount = 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
	clickCount = clickCount + 1; // 获取当前标签号
	if (activity.sentencesAdapter != null
		&& activity.sentencesAdapter.getItem(position) != null) {
	    activity.selectedIndex = -1;
	    // 如果还在获取服务器数据 或者正在下载资源 则不能进行定位播放
	    if (activity.playOrDownloadAudio(false)) {
		activity.selectedIndex = position;
		return;
	    }
	    int millisecond = activity.sentencesAdapter.getItem(position)
		    .getMillisecond();
	    MediaPlayer player = activity.getMediaPlayer();
	    if (player != null && player.getDuration() > millisecond) {
		boolean isPlay = activity.playState.equals("play");
		player.seekTo(millisecond);
		if (!isPlay)
		    activity.playAudio();
		if (!isPlay
			&& activity.sentencesAdapter.getCount() > position + 1) {
		    int nextPointer = activity.sentencesAdapter
			    .getItem(position + 1).getMillisecond();
		    // Example: the tapped sentence starts at 3000 ms and the next one at 5500 ms, so the
		    // pause comes 2500 ms later. The last sentence has no next one, so it plays on.
		    int delayMillis = nextPointer - millisecond;
		    if (delayMillis > 0) {
			TagRunnable runnable = new DelayedPauseRunnable(this,
				delayMillis, player);
			runnable.setTag(clickCount);
			Thread thread = new Thread(runnable);
			thread.setDaemon(true);
			thread.setPriority(Thread.MIN_PRIORITY);
			thread.start();
		    }
		}

		activity.currentTimeView.setText(MenuBookActivity.formatTime(
			millisecond / 1000));
		activity.sentencesAdapter.notifyDataSetChanged();
		// Lets MediaPlayerProgressListener highlight the tapped sentence on its next update.
		activity.playPosition = position;
	    }
	}
    }
}

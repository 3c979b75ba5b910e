/*
 * Sleeps delayMillis, then pauses the player unless playState has become "play" or a newer
 * sentence tap has happened. MenuBookSeekItemClickListener tags it with its click count when
 * scheduling it.
 */
package com.dalranix.xgn_en;

import android.media.MediaPlayer;

import com.dalranix.core.utils.TagRunnable;

final class DelayedPauseRunnable extends TagRunnable {

    final MenuBookSeekItemClickListener outer;
    final int delayMillis;
    final MediaPlayer player;

    DelayedPauseRunnable(MenuBookSeekItemClickListener outer, int delayMillis,
	    MediaPlayer player) {
	this.outer = outer;
	this.delayMillis = delayMillis;
	this.player = player;
    }

    @Override
    public void run() {
	try {
	    Thread.sleep(delayMillis);
	} catch (InterruptedException e1) {

	}
	if ("play".equals(outer.activity.playState)) {
	    return;
	}
	// 检查是否又有点击事件发生，如果有就不停止了 如果减少缓存标签被覆盖也只是相当于不停止
	if (outer.clickCount > (Integer) getTag()) {
	    return;
	}
	try {
	    player.pause();
	} catch (Exception e) {
	}
    }
}

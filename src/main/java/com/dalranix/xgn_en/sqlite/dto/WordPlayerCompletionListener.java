/*
 * Stops and releases the MediaPlayer after a word sound finishes, freeing the player that
 * WordSoundTask created.
 */
package com.dalranix.xgn_en.sqlite.dto;

import android.media.MediaPlayer;

final class WordPlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    WordPlayerCompletionListener(WordSoundTask task) {
        this.task = task;
    }

    final WordSoundTask task;

    public final void onCompletion(MediaPlayer mp) {
        mp.stop();
        mp.release();
    }
}

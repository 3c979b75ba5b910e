/*
 * Stops and releases the MediaPlayer when file playback finishes, freeing the player that
 * FilePlaybackTask created.
 */
package com.dalranix.xgn_en.sqlite.dto;

import android.media.MediaPlayer;

final class FilePlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    FilePlayerCompletionListener(FilePlaybackTask task) {
        this.task = task;
    }

    final FilePlaybackTask task;

    public final void onCompletion(MediaPlayer mp) {
        mp.stop();
        mp.release();
    }
}

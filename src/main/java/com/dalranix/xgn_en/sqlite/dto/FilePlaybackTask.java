/*
 * Runnable that plays one audio file with a new MediaPlayer on the thread that runs it; Word.play
 * starts it on a new thread once the file is known to exist.
 */
package com.dalranix.xgn_en.sqlite.dto;

import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

final class FilePlaybackTask implements Runnable {


    FilePlaybackTask(Word word, File sourceFile) {
        this.word = word;
        this.file = sourceFile;
    }

    final Word word;

    final File file;

    public final void run() {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(file.getPath());
            player.prepare();
            player.start();
            // The completion listener stops and releases the player once playback ends.
            player.setOnCompletionListener(new FilePlayerCompletionListener(
                    this));
        } catch (IOException e) {
            // On a setup failure the player is released here, since no completion callback will
            // follow.
            player.release();
        }
    }
}

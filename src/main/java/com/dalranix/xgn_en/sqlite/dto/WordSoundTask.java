/*
 * Runnable that plays the word's cached MP3, first downloading it through Word.downloadWordSound
 * when the file is missing.
 */
package com.dalranix.xgn_en.sqlite.dto;

import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

final class WordSoundTask implements Runnable {

    WordSoundTask(Word word) {
        this.word = word;
    }

    final Word word;

    public final void run() {
        MediaPlayer player = null;
        try {
            String path = "/sdcard/.xgn/word/mp3/" + word.word + ".mp3";
            File f = new File(path);
            if(!f.exists()){
                boolean downed = word.downloadWordSound(f);
                // Nothing is played when no download happened, for example when no page text was
                // available.
                if(!downed){
                    return;
                }
            }
            player = new MediaPlayer();
            player.setDataSource(path);
            player.prepare();
            player.start();
            player.setOnCompletionListener(new WordPlayerCompletionListener(this));
        } catch (IOException e) {
            // Download errors and player errors both end up here; the player is released only if
            // it had already been created.
            e.printStackTrace();
            if (player != null) {
                player.release();
            }
        }
    }
}

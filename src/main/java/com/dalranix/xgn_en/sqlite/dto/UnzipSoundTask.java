/*
 * Runnable that unpacks the downloaded sound package archive into the folder that
 * Word.getSoundFileDir returns. It reports progress through UnzipProgressListener and the final
 * result through the handler.
 */
package com.dalranix.xgn_en.sqlite.dto;

import android.os.Handler;

import com.dalranix.core.utils.ZipUtils;

import java.io.File;

final class UnzipSoundTask implements Runnable {

        UnzipSoundTask(Word word, Handler handler) {
            this.word = word;
            this.handler = handler;
        }
        final Word word;
        final Handler handler;

        public final void run() {
            File soundFile = new File("/sdcard/.xgn/download_data/nec_sound.zip");
            try {
                File destDir = new File(
                        "/sdcard/.xgn/nec_sound/");
                // The result of mkdirs is not checked, so an already existing folder does not stop
                // the unzip.
                destDir.mkdirs();
                ZipUtils
                        .unzip(soundFile.getAbsolutePath(),
                                destDir.getAbsolutePath(),
                                new UnzipProgressListener(this));
                // 0 is sent only if unzip returns normally; any exception sends 1 instead.
                handler.sendEmptyMessage(0);
            } catch (Exception e) {
                handler.sendEmptyMessage(1);
            }
        }
    }

/*
 * Downloads the activity's current audio URL into its local audio path on the calling thread, then
 * checks the file. A valid audio file is marked present and message 113 is sent to the handler. An
 * invalid file or any exception moves on to the next server through downloadAudioOnUiThread with
 * index + 1.
 */
package com.dalranix.xgn_en;

import com.dalranix.core.utils.HandlerUtil;
import com.dalranix.core.utils.InputStreamUtil;
import com.dalranix.xgn_en.utils.AudioUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

final class AudioDownloadTask implements Runnable {

    final int index;
    final boolean playAfter;
    final MenuBookActivity.DownloadProgressListener progressListener;
    final boolean silent;
    final MenuBookActivity activity;

    AudioDownloadTask(MenuBookActivity activity, int index, boolean playAfter, boolean silent,
            MenuBookActivity.DownloadProgressListener progressListener) {
        this.activity = activity;
        this.index = index;
        this.playAfter = playAfter;
        this.silent = silent;
        this.progressListener = progressListener;
    }

    @Override
    public final void run() {
        try {
            URL audioUrl = new URL(activity.getAudioPath());
            InputStream is = audioUrl.openStream();
            try {
                InputStreamUtil.CopyFile(new File(activity.getAudioLocalPath()), is);
            } finally {
                // The stream is closed in finally, so it is released even when the copy throws.
                is.close();
            }

            if (AudioUtils.isAudioFile(activity.getAudioLocalPath())) {
                activity.markAudioExist();
                HandlerUtil.send(activity.handler, 113);
            } else {
                new File(activity.getAudioLocalPath()).delete();
                activity.downloadAudioOnUiThread(index + 1, playAfter, silent, progressListener);
            }
        } catch (Exception e) {
            // Any failure, such as a malformed URL or a network error, is handled like a bad file:
            // a retry on the next index.
            activity.downloadAudioOnUiThread(index + 1, playAfter, silent, progressListener);
        }
    }

}

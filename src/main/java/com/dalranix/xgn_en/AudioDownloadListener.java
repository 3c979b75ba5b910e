/*
 * Callback for one audio download attempt tied to a server index. A failed or invalid result asks
 * the activity to retry with index + 1; a valid file is marked present and the activity handler is
 * signalled. Progress and outcome are forwarded to the optional progressListener.
 */
package com.dalranix.xgn_en;

import com.dalranix.core.utils.HandlerUtil;
import com.dalranix.core.utils.InputStreamUtil;
import com.dalranix.xgn_en.utils.AudioUtils;

import java.io.File;

final class AudioDownloadListener implements InputStreamUtil.DownLoadListener {

    final int index;
    final boolean playAfter;
    final MenuBookActivity.DownloadProgressListener progressListener;
    final boolean silent;
    final MenuBookActivity activity;

    AudioDownloadListener(MenuBookActivity activity, int index, boolean playAfter, boolean silent,
            MenuBookActivity.DownloadProgressListener progressListener) {
        this.activity = activity;
        this.index = index;
        this.playAfter = playAfter;
        this.silent = silent;
        this.progressListener = progressListener;
    }

    @Override
    public final void onCancel(int errorCode) {
        // Error code 4 is the only cancel that is retried on the next server; any other code ends
        // the chain and is reported to progressListener.
        if (4 == errorCode) {
            activity.downloadAudioOnUiThread(index + 1, playAfter, silent, progressListener);
        } else {
            if (progressListener != null) {
                progressListener.onCancel(errorCode);
            }
        }
    }

    @Override
    public final void onProgress(long size, long total) {
        if (progressListener != null) {
            progressListener.onProgress(size, total);
        }
    }

    @Override
    public final void onSuccess() {

        // The downloaded file is checked with isAudioFile; a failing file is deleted and index + 1
        // is tried.
        if (AudioUtils.isAudioFile(activity.getAudioLocalPath())) {
            activity.markAudioExist();
            // Message 113 carries playAfter as its payload.
            HandlerUtil.send(activity.handler, 113, playAfter);
        } else {
            new File(activity.getAudioLocalPath()).delete();
            activity.downloadAudioOnUiThread(index + 1, playAfter, silent, progressListener);
        }

        if (progressListener != null) {
            progressListener.onSuccess();
        }
    }

}

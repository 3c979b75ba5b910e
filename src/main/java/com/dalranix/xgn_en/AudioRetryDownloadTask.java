/*
 * Switches the current audio URL to the server at index in swfServers and restarts the download
 * behind a fresh progress dialog. Once the server list is exhausted it shows a failure toast
 * instead.
 */
package com.dalranix.xgn_en;

import com.dalranix.core.utils.StringUtil;

final class AudioRetryDownloadTask implements Runnable {

    final int index;
    final boolean playAfter;
    final MenuBookActivity.DownloadProgressListener progressListener;
    final boolean silent;
    final MenuBookActivity activity;

    AudioRetryDownloadTask(MenuBookActivity activity, int index, boolean playAfter, boolean silent,
            MenuBookActivity.DownloadProgressListener progressListener) {
        this.activity = activity;
        this.index = index;
        this.playAfter = playAfter;
        this.silent = silent;
        this.progressListener = progressListener;
    }

    @Override
    public final void run() {
        /* 还有可用的服务器时，切换服务器重新下载 */
        if (activity.swfServers.size() > index && activity.curriculum != null
                && StringUtil.isNotEmpty(activity.getAudioPath())) {
            String audioPath = activity.getAudioPath();
            // Only the tail from "/mp3/" on is kept, so a path ending in "/mp3/12.mp3" becomes the
            // swfServers entry + "/mp3/12.mp3".
            activity.setAudioPath((String) activity.swfServers.get(index) + audioPath.substring(audioPath.indexOf("/mp3/")));
            activity.closeProgressDialog();
            activity.showDownloadProgressDialog("正在尝试其他服务器下载...");
            activity.downloadAudio(index, playAfter, silent, progressListener);
        } else {
            // Reached when index >= swfServers.size() (for example index 3 with 3 servers), when
            // curriculum is null, or when the audio path is empty.
            activity.showToast("下载音频文件失败.");
        }
    }

}

/*
 * Dialog button handler that closes the dialog, shows a download progress dialog and copies the
 * sound package archive from a remote address into the given file. Results go to a
 * DownloadResultListener built from this listener, which reaches the word and activity through
 * these fields.
 */
package com.dalranix.xgn_en.sqlite.dto;

import android.content.DialogInterface;

import com.dalranix.core.activity.ExActivity;
import com.dalranix.core.utils.InputStreamUtil;

import java.io.File;

final class DownloadConfirmListener implements android.content.DialogInterface.OnClickListener {

    DownloadConfirmListener(Word word, ExActivity activity, File file) {
        this.word = word;
        this.activity = activity;
        this.file = file;
    }

    final Word word;
    final ExActivity activity;
    final File file;

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // 下载读音数据包
        activity.showDownloadProgressDialog("正在下载...");
        InputStreamUtil.CopyFile(file,
                "http://sound-pack.example/files/nec_sound.zip",
                activity.pd, new DownloadResultListener(this), true);
    }
}

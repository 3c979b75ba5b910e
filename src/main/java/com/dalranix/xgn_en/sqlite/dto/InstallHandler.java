/*
 * Turns messages from the sound package unzip thread into progress dialog changes on the activity.
 * Code 2 updates the dialog text with msg.obj, 1 closes it and reports failure, and 0 closes it
 * and reports success.
 */
package com.dalranix.xgn_en.sqlite.dto;

import android.os.Handler;
import android.os.Message;

import com.dalranix.core.activity.ExActivity;

final class InstallHandler extends Handler {

        InstallHandler(Word word,ExActivity activity) {
            this.word = word;
            this.activity = activity;
        }

        final Word word;
        final ExActivity activity;

        @Override
        public final void handleMessage(Message msg) {
            // Codes 0 and 1 come from UnzipSoundTask, and code 2 comes from UnzipProgressListener,
            // whose obj is a percentage followed by an entry name. Any other code is ignored.
            switch (msg.what) {
            case 2:
                activity.modifyProgressDialog("安装程序正在安装读音数据包。\n可能需要占用2到3分钟时间。\n当前正在安装："
                        + msg.obj);
                break;
            case 1:
                // 失败
                activity.closeProgressDialog();
                activity.alert("安装失败.");
                break;
            case 0:
                // 成功
                activity.closeProgressDialog();
                activity.toastString("安装成功.");
                break;
            default:
                break;
            }
        }
    }

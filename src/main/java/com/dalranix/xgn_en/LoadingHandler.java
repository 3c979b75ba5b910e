/*
 * UI-thread handler for the loading screen, fed by DatabaseInitTask and its progress thread. Code
 * 0 resumes the last history entry when HistoryUtil allows it. Otherwise code 0 opens MainActivity
 * if the default preferences' last_version_code equals Config.VERSION_CODE, and TeachNewActivity
 * if not. Code 4 shows an error toast, 8 shows progress text and 9 reveals the loading view.
 */
package com.dalranix.xgn_en;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;

import com.dalranix.core.config.Config;
import com.dalranix.core.history.HistoryUtil;

final class LoadingHandler extends Handler {

    final LoadingActivity activity;

    LoadingHandler(LoadingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            boolean intoLastHistory = false;
            intoLastHistory = HistoryUtil.checkAndIntoLastHistory(activity);
            // When HistoryUtil has already moved into the last history entry, the loading screen
            // only finishes itself.
            if (intoLastHistory) {
                activity.finish();
            } else {
                activity.stopStartTask();
                Intent intent = new Intent();
                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(activity);
                // This key lives in the default preferences and is separate from
                // install_last_version_code, which DatabaseInitTask uses; it is only read here.
                int currentVersionCode = prefs.getInt("last_version_code", 0); // 获取上次运行的版本号
                if (currentVersionCode == Config.VERSION_CODE) {
                    intent.setClass(activity, MainActivity.class);
                } else {
                    intent.setClass(activity, TeachNewActivity.class);
                }
                activity.startActivity(intent);
                activity.finish();
            }
            break;
        case 4:
            activity.showToast("发生错误了，错误信息："+msg.obj.toString());
            break;
        case 8:
            activity.versionText.setText("进度：" + msg.obj.toString());
            break;
        case 9:
            activity.loadingView.setVisibility(View.VISIBLE);
            break;
        }

    }

}

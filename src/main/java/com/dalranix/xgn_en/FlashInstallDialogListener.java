/*
 * Picks a player APK by Android API level and hands its URL to the activity's install dialog. On
 * other levels it shows a toast telling the user to use the MP4 videos.
 */
package com.dalranix.xgn_en;

import android.content.DialogInterface;
import android.os.Build;

final class FlashInstallDialogListener implements DialogInterface.OnClickListener {

    final MenuBookActivity activity;

    FlashInstallDialogListener(MenuBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String apkUrl = null;
        final int SDK = Build.VERSION.SDK_INT;
        // Levels 8–13 and 14–15 each get their own APK; any other level, such as 7 or 16, leaves
        // apkUrl null and takes the toast path.
        if (SDK >= 8 && SDK <= 13) {
            apkUrl = "https://downloads.example/xgn/apk/com_adobe_flashplayer_8_13.apk";
        } else if (SDK >= 14 && SDK <= 15) {
            apkUrl = "https://downloads.example/xgn/apk/com_adobe_flashplayer_14_15.apk";
        }

        if (apkUrl != null) {
            activity.showInstallFlashPlayerDialog(apkUrl);
        } else {
            activity.showToast("您的手机不支持Flash播放，请使用MP4版本。");
        }
    }

}

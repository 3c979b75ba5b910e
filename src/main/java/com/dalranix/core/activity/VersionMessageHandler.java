/*
 * Main-thread handler for the version check: each of its three codes closes the progress dialog,
 * then shows an error, a toast or an update prompt. Because dispatchMessage is overridden, the
 * default dispatch is replaced, so posted Runnables and handleMessage never run on this handler.
 */
package com.dalranix.core.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalranix.core.config.Config;
import com.dalranix.core.dto.VersionUpdate;
import com.dalranix.xgn_en.remote.NetResult;
import com.dalranix.core.utils.NetworkUtils;

final class VersionMessageHandler extends Handler {
    
    final ExActivity activity;

    VersionMessageHandler(ExActivity activity) {
        this.activity = activity;
    }

    public final void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 4444:
                activity.closeProgressDialog();
                // obj must be an Integer, as VersionCheckRunnable sends with a failure code.
                int errorCode = (Integer) msg.obj;
                // 60006: the server could not be reached
                if (errorCode == 60006) {
                    // For an unreachable server, the device's own connectivity decides between the
                    // no-network callback and a cannot-reach-server toast.
                    boolean isAvailable = NetworkUtils.isAvailable(activity);
                    if (!isAvailable) {
                        activity.onNetworkUnavailable();
                    } else {
                        activity.showToast(activity
                                .getRString("mjkf_cannot_collect_to_server"));
                    }
                } else {
                    String defaultErrorStr = NetResult.getErrString(activity,
                            errorCode);
                    Toast.makeText(activity, defaultErrorStr, Toast.LENGTH_LONG)
                            .show();
                }
                break;
            case 4445:
                activity.closeProgressDialog();
                // This code carries a ready message string in obj.
                String defaultErrorString = (String) msg.obj;
                Toast.makeText(activity, defaultErrorString, Toast.LENGTH_LONG)
                        .show();
                break;
            case 4446:
                activity.closeProgressDialog();
                VersionUpdate newestVersion = (VersionUpdate) msg.obj;
                // Example: server code 12 against built-in 11 opens the update prompt, while 11
                // against 11 shows the up-to-date toast only if showLoading was true.
                if (newestVersion.getVersionCode() > Config.VERSION_CODE) {
                    ExActivity.showVersionUpdate(activity, newestVersion);
                } else if (msg.getData().getBoolean("showLoading", false)) {
                    Toast.makeText(activity,
                            activity.getRString("mjkf_version_your_is_new"),
                            Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
    
}

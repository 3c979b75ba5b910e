/*
 * Background task that fetches the latest version info for the app key and reports to the
 * activity's versionHandler. On success it sends the result with a showLoading flag taken from the
 * task's tag; on failure it passes the error code through HandlerUtil.send.
 */
package com.dalranix.core.activity;

import android.os.Bundle;
import android.os.Message;

import com.dalranix.xgn_en.remote.NetResult;
import com.dalranix.core.remote.RemoteAccess;
import com.dalranix.core.utils.AppkeyUtils;
import com.dalranix.core.utils.HandlerUtil;
import com.dalranix.core.utils.TagRunnable;

final class VersionCheckRunnable extends TagRunnable {
    
    final ExActivity activity;

    VersionCheckRunnable(ExActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        NetResult netResult = RemoteAccess
                .getLastVersionInfo(AppkeyUtils.Get(activity));
        // Success posts 4446 with the result. A failure posts 4444 with its code.
        if (netResult.isSuccess()) {
            // A successful result is dropped when no handler is set.
            if (activity.versionHandler != null) {
                Message msg = activity.versionHandler.obtainMessage(
                        4446,
                        netResult.getResult());
                Bundle bundle = new Bundle();
                // The tag must hold a Boolean before run; VersionMessageHandler uses it to decide
                // whether to announce an up-to-date version.
                bundle.putBoolean("showLoading", (Boolean) getTag());
                msg.setData(bundle);
                activity.versionHandler.sendMessage(msg);
            }
        } else {
            HandlerUtil.send(activity.versionHandler, 4444,
                    netResult.getCode());

        }
    }
}

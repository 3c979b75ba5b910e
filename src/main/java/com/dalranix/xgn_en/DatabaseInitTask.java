/*
 * Prepares the bundled database when the version saved in preferences differs from
 * Config.VERSION_CODE. It clears old data, shows the loading view (message 9), copies nce_db.zip
 * from assets to a temp file in the databases folder and unzips it there. A
 * DatabaseInstallProgressTask thread reports progress until the shared stop flag is set. In every
 * case the handler then gets message 0 and leaves the loading screen.
 */
package com.dalranix.xgn_en;

import android.content.SharedPreferences;

import com.dalranix.core.config.Config;
import com.dalranix.core.utils.SharedPreferencesUtils;
import com.dalranix.core.utils.ZipUtils;

import java.io.File;

final class DatabaseInitTask implements Runnable {

    final LoadingActivity activity;

    DatabaseInitTask(LoadingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        SharedPreferences preferences = SharedPreferencesUtils.getMinJieKaiFaPreferences(activity);
        int currentVersionCodeDB = preferences.getInt("install_last_version_code", 0);
        if (currentVersionCodeDB != Config.VERSION_CODE) { // 版本不同则复制数据
                // A single-element array shared with the progress thread; setting stop[0] ends
                // that thread's loop on both the success and the error path.
                final boolean[] stop = new boolean[]{false};
                try {
                    LoadingActivity.clearOldData(activity);
                    activity.handler.sendEmptyMessage(9);
                    activity.handler.sendMessage(activity.handler.obtainMessage(8, "准备数据中..."));
                    File dbFile = activity.getDatabasePath("hello_abc");
                    // Removing the name "hello_abc" from the database path leaves its folder; for
                    // example ".../databases/hello_abc" becomes ".../databases/", so the zip is
                    // extracted beside the app's databases.
                    String dbPath = dbFile.getAbsolutePath().replace("hello_abc",
                            "");
                    File targetFile = new File(dbPath, "temp_db_zip");

                    new Thread(new DatabaseInstallProgressTask(this, stop)).start();
                    LoadingActivity.retrieveDBFromAssets(activity,
                            "nce_db.zip",
                            targetFile.getAbsolutePath());
                    ZipUtils.unzip(targetFile.getAbsolutePath(), dbPath);
                    stop[0] = true;
                    // The version is recorded only after the unzip succeeds, so after a failure
                    // the next launch runs the install again.
                    preferences.edit()
                            .putInt("install_last_version_code",
                                    Config.VERSION_CODE).commit();
                } catch (Exception e) {
                    stop[0] = true;
                    activity.handler.sendMessage(activity.handler.obtainMessage(4, e.getMessage()));
                }
            }
        // Sent after success, after failure, and when no install was needed.
        activity.handler.sendEmptyMessage(0);
    }

}

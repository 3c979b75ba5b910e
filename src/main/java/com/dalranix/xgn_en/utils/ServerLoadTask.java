/*
 * Runs in the background to read the app config's expand text, keep the lines that are server URLs
 * for the requested type, and post that list to a handler for delivery. For DOWNLOAD_DATA_SERVER,
 * plain http or https lines count. For DOWNLOAD_DATA_PACKAGE, only lines prefixed with down%
 * count, with the prefix removed. Any other type yields an empty list.
 */
package com.dalranix.xgn_en.utils;

import android.content.Context;
import android.os.Handler;
import android.webkit.URLUtil;

import com.dalranix.core.dto.AppConfig;
import com.dalranix.core.utils.AppConfigUtils;
import com.dalranix.core.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器信息线程加载任务类
 * 
 */
final class ServerLoadTask implements Runnable {
    final Context context;
    final int serverType;
    final Handler handler;
    final MutiDownloadServerUtils.OnLoadListener listener;

    ServerLoadTask(Context context, int serverType,
    		MutiDownloadServerUtils.OnLoadListener listener, Handler handler) {
        super();
        this.context = context;
        this.serverType = serverType;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public final void run() {
        List list = new ArrayList();
        AppConfig config = AppConfigUtils.Get(context);
        // A missing config or empty expand text leaves the list empty, and that empty list is
        // still posted.
        if (config != null && !StringUtil.isEmpty(config.getAppExpand())) {
            String lines[] = config.getAppExpand().split("\n");
            for (int i = 0; i < lines.length; i++) {
                String line = lines[i].trim();
                if (serverType == MutiDownloadServerUtils.DOWNLOAD_DATA_SERVER) {
                    if (URLUtil.isNetworkUrl(line)) list.add(line.trim());
                } else if (MutiDownloadServerUtils.DOWNLOAD_DATA_PACKAGE == serverType
                        && line.startsWith("down%")) {
                    line = line.substring("down%".length());
                    if (URLUtil.isNetworkUrl(line)) list.add(line.trim());
                }
            }
        }
        
        // The listener is never called here; it only decides whether to post. A null task listener
        // therefore sends nothing, even if the handler holds its own listener.
        if (listener != null) {
            handler.sendMessage(handler.obtainMessage(0, list));
        }
    }
}

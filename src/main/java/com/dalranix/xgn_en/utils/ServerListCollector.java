/*
 * Appends each delivered server list to MutiDownloadServerUtils.servers without clearing it first.
 */
package com.dalranix.xgn_en.utils;

import java.util.List;

/**
 * 已加载服务器缓存
 * 
 */
final class ServerListCollector implements MutiDownloadServerUtils.OnLoadListener {
    @Override
    public final void onLoad(List list) {
        MutiDownloadServerUtils.servers.addAll(list);
    }
}

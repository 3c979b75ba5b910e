/*
 * Appends each loaded server list to the activity's swfServers. Nothing is cleared first, so a
 * second load adds its entries after the first.
 */
package com.dalranix.xgn_en;

import com.dalranix.xgn_en.utils.MutiDownloadServerUtils;

import java.util.List;

final class ServerListLoadListener implements MutiDownloadServerUtils.OnLoadListener {

    final MenuBookActivity activity;

    ServerListLoadListener(MenuBookActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onLoad(List serverList) {
	activity.swfServers.addAll(serverList);
    }
}

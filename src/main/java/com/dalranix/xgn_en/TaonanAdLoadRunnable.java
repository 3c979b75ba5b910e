/*
 * Fetches the ad HTML from RemoteAccess and, only on success, posts it as message 346 for
 * AdHtmlMessageHandler to render. A failed fetch sends nothing.
 */
package com.dalranix.xgn_en;

import com.dalranix.core.utils.HandlerUtil;
import com.dalranix.xgn_en.remote.NetResult;
import com.dalranix.xgn_en.remote.RemoteAccess;

final class TaonanAdLoadRunnable implements Runnable {

    final MainActivity activity;

    TaonanAdLoadRunnable(MainActivity activity) {
	this.activity = activity;
    }

    @Override
    public void run() {
	NetResult nr = RemoteAccess.getTaonanAdHtml();
	if (nr.isSuccess()) {
	    HandlerUtil.send(activity.handler, 346,
		    nr.getResult());
	}
    }
}

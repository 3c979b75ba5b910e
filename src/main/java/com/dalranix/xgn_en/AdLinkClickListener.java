/*
 * Handles a tap on an ad link. URLs ending in ".apk" go to NetUtils.downloadAndSetupApk, and any
 * other URL opens through an ACTION_VIEW intent.
 */
package com.dalranix.xgn_en;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalranix.core.utils.NetUtils;
import com.dalranix.xgn_en.span.MySpan;

final class AdLinkClickListener implements View.OnClickListener {

    final AdHtmlMessageHandler handler;
    final MySpan span;

    AdLinkClickListener(AdHtmlMessageHandler handler, MySpan span) {
	this.handler = handler;
	this.span = span;
    }

    public void onClick(View v) {
	// The suffix test is case-sensitive, so a URL ending in ".APK" takes the viewer branch.
	if (span.getURL().endsWith(".apk")) {
	    NetUtils.downloadAndSetupApk(span.getURL(), true, handler.activity);
	} else {
	    Uri uri = Uri.parse(span.getURL());
	    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	    handler.activity.startActivity(intent);
	}
    }
};

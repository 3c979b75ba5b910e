package com.dalranix.xgn_en;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import com.dalranix.core.activity.ExActivity;

public class WordDetailActivity extends ExActivity {
	WebView webView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setBackgroundColor(Color.rgb(233, 237, 240));
        // The loading work is posted to the UI thread, where WebView calls must run, so onCreate
        // returns without waiting for it.
        new Handler().post(new WordDetailLoadRunnable(this));
	}
}

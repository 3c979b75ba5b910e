package com.dalranix.xgn_en;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;

import com.dalranix.core.activity.ExActivity;

public class WordDetailActivity extends ExActivity {
	WebView webView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setBackgroundColor(Color.rgb(233, 237, 240));
        // The loading work runs on a separate thread so onCreate returns without waiting for it.
        Thread thread=new Thread(new WordDetailLoadRunnable(this));
        thread.start();
	}
}

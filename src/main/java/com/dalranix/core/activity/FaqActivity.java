/*
 * onCreate sets the layout and attaches an adapter that starts with no rows. initData, run from
 * onPostCreate, shows the loading dialog and starts FaqLoadRunnable on its own thread, which
 * reaches the screen through handler.
 */
package com.dalranix.core.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

/**
 * Questions and answers loaded from the server.
 */
public class FaqActivity extends ExActivity {

	FaqAdapter adapter;

	Handler handler = new FaqMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getRLayoutID("mjkf_faq"));
		setTitle(getRString("mjkf_setting_faq"));
		adapter = new FaqAdapter(this);
		((ListView) findViewById(getRID("faq_list"))).setAdapter(adapter);
	}

	@Override
	protected void initData() {
		super.initData();
		showProgressDialog(getRString("mjkf_loading"));
		new Thread(new FaqLoadRunnable(this)).start();
	}
}

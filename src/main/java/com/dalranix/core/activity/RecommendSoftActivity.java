package com.dalranix.core.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

public class RecommendSoftActivity extends ExActivity {
	
	RecommendSoftActivity$RecommendSoftAdapter adapter;
	
	Handler handler = new RecommendSoftHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(getLayoutId("mjkf_recommend_soft"));
		
		ListView list = (ListView) findViewById(getViewId("recommend_list"));
		adapter = new RecommendSoftActivity$RecommendSoftAdapter(this);
		list.setAdapter(adapter);
		showProgressDialog(getRString("mjkf_recommend_soft_loading"));
		// Loading runs on its own thread so onCreate returns at once. The adapter is attached
		// first, so results have a list to fill.
		new Thread(new RecommendSoftLoadRunnable(this)).start();
	}
}

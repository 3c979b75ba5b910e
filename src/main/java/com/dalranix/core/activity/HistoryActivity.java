/*
 * onCreate wires the top bar toggle, the list with its empty view and the clear button. initData,
 * run from onPostCreate, loads the entries on its own thread, and HistoryLoadHandler delivers them
 * to the screen.
 */
package com.dalranix.core.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.dalranix.core.utils.TopBarUtils;

/**
 * The lessons opened before, newest first: a tap reopens one, the top-bar button toggles delete
 * mode, the clear button empties the list.
 */
public class HistoryActivity extends ExActivity {

	HistoryAdapter adapter;

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getRLayoutID("mjkf_history"));
		TopBarUtils.setText(this, getRString("mjkf_history_access_list"));
		String deleteText = getRString("mjkf_history_select_delete");
		TopBarUtils.setBtnText(this, deleteText);
		TopBarUtils.setBtnListener(this, new HistoryDeleteToggleListener(this, deleteText));

		adapter = new HistoryAdapter(this);
		listView = (ListView) findViewById(getRID("history_list"));
		listView.setAdapter(adapter);
		// The empty view is set before the load starts, so the placeholder shows while the adapter
		// has no rows.
		showNoHistoryView();
		listView.setOnItemClickListener(new HistoryItemClickListener(this));
		findViewById(getRID("history_clear")).setOnClickListener(new HistoryClearClickListener(this));
	}

	@Override
	protected void initData() {
		super.initData();
		// The load runs off the main thread, so the screen draws before the entries arrive.
		new Thread(new HistoryLoadRunnable(this, new HistoryLoadHandler(this))).start();
	}

	HistoryActivity getContext() {
		return this;
	}

	void showNoHistoryView() {
		// ListView shows the history_no_list view whenever the adapter is empty.
		listView.setEmptyView(findViewById(getRID("history_no_list")));
	}
}

/*
 * Routes main-menu taps by view id: the history button goes to HistoryActivity, the four book
 * buttons to BookContentListActivity, and tongbu_view to UpdateDataFromServerActivity.
 */
package com.dalranix.xgn_en;

import android.content.Intent;
import android.view.View;

import com.dalranix.core.activity.HistoryActivity;

final class MainMenuClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainMenuClickListener(MainActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	Intent intent = new Intent();
	Class<?> cls = null;
	switch (v.getId()) {
	case R.id.hist_button:
	    cls = HistoryActivity.class;
	    break;
	case R.id.book_button1:
	    cls = BookContentListActivity.class;
	    // bookNumber travels as a String extra ("1" to "4"), not as an int, so the receiving
	    // screen has to read it with getStringExtra.
	    intent.putExtra("bookNumber", "1");
	    break;
	case R.id.book_button2:
	    cls = BookContentListActivity.class;
	    intent.putExtra("bookNumber", "2");
	    break;
	case R.id.book_button3:
	    cls = BookContentListActivity.class;
	    intent.putExtra("bookNumber", "3");
	    break;
	case R.id.book_button4:
	    cls = BookContentListActivity.class;
	    intent.putExtra("bookNumber", "4");
	    break;
	case R.id.tongbu_view:
	    cls = UpdateDataFromServerActivity.class;
	    break;
	default:
	    break;
	}
	// An unhandled id leaves cls null, so nothing is started.
	if (cls != null) {
	    intent.setClass(activity, cls);
	    activity.startActivity(intent);
	}
    }
}

/*
 * Opens MenuBookActivity for the lesson tapped in BookContentListActivity's list, passing the
 * lesson and a fixed source name as intent extras.
 */
package com.dalranix.xgn_en;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalranix.xgn_en.sqlite.domain.BookContent;

final class BookContentItemClickListener implements
        AdapterView.OnItemClickListener {

    final BookContentListActivity activity;

    BookContentItemClickListener(BookContentListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position,
            long id) {
        // The lesson comes from the activity's contentAdapter rather than the AdapterView, so
        // position indexes what that adapter holds now, including filtered search results.
        BookContent content = activity.contentAdapter.getItem(position);
        Intent intent = new Intent();

        intent.putExtra("fromActivity", "BookContentListActivity");
        intent.setClass(activity, MenuBookActivity.class);
        intent.putExtra("BookContent", content);
        activity.startActivity(intent);
    }

}

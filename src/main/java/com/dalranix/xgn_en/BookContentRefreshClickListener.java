package com.dalranix.xgn_en;

import android.view.View;

/**
 * Click handler that delegates to the activity's static refreshBooks.
 */
final class BookContentRefreshClickListener implements View.OnClickListener {

    final BookContentListActivity activity;

    BookContentRefreshClickListener(BookContentListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BookContentListActivity.refreshBooks(activity);
    }

}

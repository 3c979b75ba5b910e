/*
 * Button handler that opens BatDownloadDataActivity for the book shown in BookContentListActivity,
 * passing its bookNumber under the "bookNumber" extra.
 */
package com.dalranix.xgn_en;

import android.content.Intent;
import android.view.View;

final class BookContentToDownloadListener implements View.OnClickListener {

    final BookContentListActivity activity;

    BookContentToDownloadListener(BookContentListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity,
                BatDownloadDataActivity.class);
        intent.putExtra("bookNumber", activity.bookNumber);
        activity.startActivity(intent);

    }

}

/*
 * Opens the settings screen from the book list; the clicked view itself is ignored.
 */
package com.dalranix.xgn_en;

import android.content.Intent;
import android.view.View;

import com.dalranix.core.activity.SettingActivity;

/**
 * Click handler on the book list screen that opens the shared SettingActivity.
 */
final class BookListSettingClickListener implements View.OnClickListener {

        final BookContentListActivity activity;

        BookListSettingClickListener(BookContentListActivity activity) {
                super();
                this.activity = activity;
        }

        @Override
        public void onClick(View v) {
                // An explicit intent names SettingActivity and carries no extras. It is started
                // from the activity, so no new-task flag is needed.
                Intent intent = new Intent();
                intent.setClass(activity, SettingActivity.class);
                activity.startActivity(intent);
        }
}

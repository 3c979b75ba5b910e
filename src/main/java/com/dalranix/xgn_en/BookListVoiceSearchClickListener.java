/*
 * Forwards any click to the static voice search starter of BookContentListActivity, passing the
 * activity this listener was built with.
 */
package com.dalranix.xgn_en;

import android.view.View;

/**
 * Click handler that starts the activity's voice search (startVoiceRecognition).
 */
final class BookListVoiceSearchClickListener implements View.OnClickListener {

    final BookContentListActivity activity;

    BookListVoiceSearchClickListener(BookContentListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BookContentListActivity.startVoiceRecognition(activity);
    }

}

/*
 * Background task that appends the lessons from BookContentDao.findAllByBookNumber to the
 * activity's items list, which the search filter scans.
 */
package com.dalranix.xgn_en;

import com.dalranix.xgn_en.sqlite.dao.BookContentDao;

final class BookContentLoadTask implements Runnable {
    final BookContentListActivity activity;

    BookContentLoadTask(BookContentListActivity bookContentListActivity) {
        activity = bookContentListActivity;
    }

    @Override
    public void run() {
        try {
            activity.items.addAll(BookContentDao.Get().findAllByBookNumber());
        } catch (Exception e) {
            // The alert has to be raised on the UI thread, so it is posted with runOnUiThread.
            activity.runOnUiThread(new BookContentLoadErrorRunnable(this));
        }
    }
}

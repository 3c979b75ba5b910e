package com.dalranix.xgn_en;

import com.dalranix.xgn_en.sqlite.dao.BookContentDao;

import java.util.List;

final class BookContentByNumberLoader implements Runnable {
    final BookContentListActivity activity;

    BookContentByNumberLoader(BookContentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List contentList = BookContentDao.Get().findByBookNumber(
                activity.bookNumber);
        activity.contentAdapter.clear();
        activity.contentAdapter.addAll(contentList);
        // With no handler the adapter still holds the new list, but the title update and change
        // notification are skipped.
        if (activity.handler != null) {
            activity.handler.sendEmptyMessage(11);
        }

    }
}

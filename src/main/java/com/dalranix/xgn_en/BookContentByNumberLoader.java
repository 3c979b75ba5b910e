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
        // The list reaches the adapter on the UI thread (WHAT_FOR_GET_CONTENTS): a ListView throws when its
        // adapter changes on another thread. With no handler nothing changes.
        if (activity.handler != null) {
            activity.handler.sendMessage(activity.handler.obtainMessage(BookContentListActivity.WHAT_FOR_GET_CONTENTS, contentList));
        }

    }
}

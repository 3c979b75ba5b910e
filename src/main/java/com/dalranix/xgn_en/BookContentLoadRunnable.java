/*
 * Loads every BookContent from BookContentDao and appends it to MainActivity.items. Nothing is
 * cleared first, so running it twice doubles the list, and no adapter is notified here.
 */
package com.dalranix.xgn_en;

import com.dalranix.xgn_en.sqlite.dao.BookContentDao;
import com.dalranix.xgn_en.sqlite.domain.BookContent;

import java.util.List;

final class BookContentLoadRunnable implements Runnable {

    final MainActivity activity;

    BookContentLoadRunnable(MainActivity activity) {
	this.activity = activity;
    }

    @Override
    public void run() {
	List<BookContent> dataList = BookContentDao.Get()
		.findAllByBookNumber();
	activity.items.addAll(dataList);
    }
}

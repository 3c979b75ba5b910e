package com.dalranix.xgn_en;

import java.util.List;

import android.os.Handler;
import android.os.Message;

final class BookContentListHandler extends Handler {

    final BookContentListActivity activity;

    BookContentListHandler(BookContentListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // WHAT_FOR_GET_CONTENTS is sent by BookContentByNumberLoader with the book's lessons: the
        // handler refills the adapter with them; other codes are ignored.
        case BookContentListActivity.WHAT_FOR_GET_CONTENTS:
            activity.contentAdapter.clear();
            activity.contentAdapter.addAll((List) msg.obj);
            activity.titleView.setText("新概念第" + activity.bookNumber
                    + "册课程列表");
            activity.contentAdapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
    }

}

/*
 * Handles the message carrying the download-data list. It closes the progress dialog, gives the
 * list to the adapter, and expands the group for the current book.
 */
package com.dalranix.xgn_en;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class BatDownloadDataHandler extends Handler {

    final BatDownloadDataActivity activity;

    BatDownloadDataHandler(BatDownloadDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.closeProgressDialog();
        // msg.obj must be a List; any other payload fails the cast.
        List list = (List) msg.obj;
        activity.adapter.setDownloadDatas(list);
        activity.adapter.notifyDataSetChanged();
        // Book numbers "1" to "4" expand groups 0 to 3, so "3" expands group 2; any other value
        // expands no group.
        if ("1".equals(activity.bookNumber)) {
            activity.expandableListView.expandGroup(0);
        } else if ("2".equals(activity.bookNumber)) {
            activity.expandableListView.expandGroup(1);
        } else if ("3".equals(activity.bookNumber)) {
            activity.expandableListView.expandGroup(2);
        } else if ("4".equals(activity.bookNumber)) {
            activity.expandableListView.expandGroup(3);
        }
    }
}

/*
 * Runs on the UI thread after BookContentLoadTask fails and shows a database read error alert; its
 * button finishes the list activity through FinishActivityDialogListener.
 */
package com.dalranix.xgn_en;

final class BookContentLoadErrorRunnable implements Runnable {
    final BookContentLoadTask parent;

    BookContentLoadErrorRunnable(BookContentLoadTask bookContentLoadTask) {
        super();
        this.parent = bookContentLoadTask;
    }

    @Override
    public void run() {
        parent.activity.alert(
                "数据库读取错误，请重试！",
                new FinishActivityDialogListener(this));
    }

}

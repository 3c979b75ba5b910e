/*
 * Button handler for the database error alert: it follows BookContentLoadErrorRunnable and its
 * BookContentLoadTask to the BookContentListActivity and finishes it.
 */
package com.dalranix.xgn_en;

import android.content.DialogInterface;

final class FinishActivityDialogListener implements DialogInterface.OnClickListener {
    final BookContentLoadErrorRunnable parent;

    FinishActivityDialogListener(BookContentLoadErrorRunnable loadErrorRunnable) {
        super();
        this.parent = loadErrorRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.parent.activity.finish();
    }
}

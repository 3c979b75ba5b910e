/*
 * Dialog button listener that does nothing when clicked.
 */
package com.dalranix.xgn_en;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

    final MenuBookActivity activity;

    CancelDialogListener(MenuBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

}

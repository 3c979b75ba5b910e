/*
 * Dialog button listener that cancels the dialog it belongs to on any press; the stored activity
 * is never read in onClick.
 */
package com.dalranix.core.activity;

import android.content.DialogInterface;

final class CancelDialogClickListener implements
        android.content.DialogInterface.OnClickListener {
    
    final ExActivity activity;

    CancelDialogClickListener(ExActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

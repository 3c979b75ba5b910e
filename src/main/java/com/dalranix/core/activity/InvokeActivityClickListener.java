/*
 * Dialog button listener that passes every press, whatever button index arrives, to the held
 * activity's onDialogConfirmed callback.
 */
package com.dalranix.core.activity;

import android.content.DialogInterface;

final class InvokeActivityClickListener implements android.content.DialogInterface.OnClickListener {
    
    final ExActivity activity;

    InvokeActivityClickListener(ExActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface d, int which) {
        activity.onDialogConfirmed();
    }
}

/*
 * Dialog click listener with an empty onClick, for buttons that should do nothing beyond the click
 * itself.
 */
package com.dalranix.xgn_en;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    final MenuBookActivity activity;

    EmptyDialogClickListener(MenuBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

}

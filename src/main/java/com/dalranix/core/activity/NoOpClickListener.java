/*
 * Dialog button listener whose onClick ignores the press; it keeps the activity reference but
 * never uses it.
 */
package com.dalranix.core.activity;

import android.content.DialogInterface;

final class NoOpClickListener implements
        android.content.DialogInterface.OnClickListener {
    
    final ExActivity activity;

    NoOpClickListener(ExActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface d, int which) {
        
    }
}

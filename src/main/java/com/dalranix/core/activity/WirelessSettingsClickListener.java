/*
 * Dialog button listener that starts the system wireless settings screen from the held activity on
 * any press, without calling anything on the dialog.
 */
package com.dalranix.core.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class WirelessSettingsClickListener implements
        android.content.DialogInterface.OnClickListener {
    
    final ExActivity activity;

    WirelessSettingsClickListener(ExActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(
                Settings.ACTION_WIRELESS_SETTINGS));
    }
    
}

// Stand-in for the Airpush SDK's push-notification ads: only the members the app calls; it
// shows no notification.
package com.GqcNUAuw.SmKtpSBr99247;

import android.content.Context;

public class Airpush {
	public Airpush(Context context) {
	}

	public void startPushNotification(boolean testMode) {
	}
}

/*
 * Confirm button of the share input dialog. Using the type code given when the dialog was built,
 * it shares by SMS (2), email (3) or to Sina Weibo (4), passing the typed text along. Any other
 * code does nothing.
 */
package com.dalranix.core.activity;

import android.content.DialogInterface;
import android.widget.EditText;

final class ShareInputConfirmListener implements DialogInterface.OnClickListener {
	final ShareActivity activity;

	final EditText input;

	final int type;

	ShareInputConfirmListener(ShareActivity activity, EditText input, int type) {
		this.activity = activity;
		this.input = input;
		this.type = type;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The text is read at click time, so it reflects whatever the user typed.
		String shareto = input.getText().toString();
		switch (this.type) {
		case 2:
			ShareActivity.shareBySms(activity, shareto);
			break;
		case 3:
			ShareActivity.shareByEmail(activity, shareto);
			break;
		case 4:
			ShareActivity.shareToSinaWeibo(activity, shareto);
			break;
		}
	}

}

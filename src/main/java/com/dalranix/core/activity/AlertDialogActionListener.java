package com.dalranix.core.activity;

import android.view.View;

final class AlertDialogActionListener implements View.OnClickListener {
	final AlertDialogActivity activity;

	AlertDialogActionListener(AlertDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (this.activity.action) {
		case 1:
			this.activity.handleAction();
			break;
		case 2:
		case 3:
		case 4:
			this.activity.finish();
			break;
		case 5:
			this.activity.handleAction();
			break;
		default:
			break;
		}
	}

}

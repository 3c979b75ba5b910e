/*
 * Runs a wrapped action on the handler's thread whenever any message arrives, ignoring what the
 * message holds.
 */
package com.dalranix.core.utils;

import android.os.Handler;
import android.os.Message;

final class ActionMessageHandler extends Handler {
	final ActionUtil.Action action;

	ActionMessageHandler(final ActionUtil.Action action) {
		this.action = action;
	}

	@Override
	public final void handleMessage(final Message message) {
		this.action.doAction();
	}
}

/*
 * Keeps one Handler per key in a shared map and cancels its pending messages before scheduling
 * anew.
 */
package com.dalranix.core.utils;

import android.os.Handler;

import java.util.HashMap;

/**
 * Runs an action once after a delay on the calling (looper) thread. A new action under the same
 * key replaces the one still waiting.
 */
public class ActionUtil {
	public static abstract class Action {
		protected abstract void doAction();
	}

	private static final HashMap<String, Handler> handlers = new HashMap<String, Handler>();

	public static void execute(String key, int delayMillis, Action action) {
		synchronized (handlers) {
			Handler old = handlers.get(key);
			if (null != old) {
				// E.g. execute("save", 500, a) then execute("save", 500, b) 200 ms later: a never
				// runs, and b runs 500 ms after the second call.
				old.removeCallbacksAndMessages(null);
			}
			Handler handler = new ActionMessageHandler(action);
			handlers.put(key, handler);
			handler.sendEmptyMessageDelayed(0, delayMillis);
		}
	}
}

/*
 * Posts messages to a Handler; obtainMessage takes a Message from the shared pool and ties it to
 * that handler.
 */
package com.dalranix.core.utils;

import android.os.Handler;

/**
 * Posts a message with the given what (and object) to a handler.
 */
public class HandlerUtil {
	public static void send(Handler handler, int what) {
		handler.sendEmptyMessage(what);
	}

	public static void send(Handler handler, int what, Object obj) {
		handler.sendMessage(handler.obtainMessage(what, obj));
	}
}

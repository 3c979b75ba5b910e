/*
 * Pairs an object with the callback whose handler later receives it.
 */
package com.dalranix.core.utils;

final class CallbackEntry {
	Object target;
	ImageLoader.Callback callback;

	CallbackEntry(Object obj, ImageLoader.Callback cb) {
		this.target = obj;
		this.callback = cb;
	}
}

/*
 * Shares one download per URL: each URL is keyed by its MD5, every caller's view and callback
 * joins a set under that key, and only the first caller for a key starts an ImageDownloadThread.
 * Callers that arrive while it runs just add themselves to the set. The file goes to images/<md5>
 * in the app's cache folder.
 */
package com.dalranix.core.utils;

import android.os.Handler;
import android.widget.ImageView;

import com.dalranix.core.app.ExApplication;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Loads images from the web into a cache file (ImageDownloadThread) and hands the file's path to
 * the callback on the callback's thread.
 */
public class ImageLoader {
	/**
	 * Receives the cached file's path with the load's target (the ImageView).
	 */
	public static abstract class Callback {
		private final Handler handler = new ImageLoadHandler(this);

		public Handler getHandler() {
			return handler;
		}

		public abstract void onLoad(String localPath, Object viewTag);
	}

	/** How long a cached image is used before it is loaded again (ms). */
	static long cacheExpiry = 7L * 24 * 60 * 60 * 1000;
	/** The callbacks waiting for each image (by cache key). */
	static final Map<String, HashSet<CallbackEntry>> pendingCallbacks = Collections
			.synchronizedMap(new HashMap<String, HashSet<CallbackEntry>>());

	public static void load(String url, ImageView view, Callback callback) {
		String cacheKey = MD5Utils.MD5(url);
		String filePath = new File(ExApplication.Get().getCacheDir(), "images/" + cacheKey).getAbsolutePath();
		// Holding the map's own lock, the one synchronizedMap uses, makes the get-then-put a
		// single step, so two threads asking for the same URL can't both start a download.
		synchronized (pendingCallbacks) {
			HashSet<CallbackEntry> callbacks = pendingCallbacks.get(cacheKey);
			boolean loading = null != callbacks;
			if (!loading) {
				callbacks = new HashSet<CallbackEntry>();
				pendingCallbacks.put(cacheKey, callbacks);
			}
			synchronized (callbacks) {
				callbacks.add(new CallbackEntry(view, callback));
			}
			if (!loading) {
				new ImageDownloadThread(filePath, url, cacheKey).start();
			}
		}
	}
}

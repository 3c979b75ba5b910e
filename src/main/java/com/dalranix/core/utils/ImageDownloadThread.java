/*
 * Resolves one image URL to a local file on its own thread, reusing the file at filePath while it
 * is younger than ImageLoader.cacheExpiry and downloading it otherwise. Each callback registered
 * under cacheKey in ImageLoader.pendingCallbacks gets message 49804 with its target as obj and the
 * path under "filename". The key's entry is removed at the end whether or not a path was found,
 * and on a failed download no callback is told.
 */
package com.dalranix.core.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashSet;

/**
 * 单个图片下载线程
 */
final class ImageDownloadThread extends Thread {

	private String url;
	private String cacheKey;
	private String filePath;

	ImageDownloadThread(String filePath, String url, String cacheKey) {
		this.filePath = filePath;
		this.url = url;
		this.cacheKey = cacheKey;
	}

	/**
	 * Returns filePath on success, or null when the copy reports false or the URL cannot be opened
	 * or read.
	 */
	private static String downloadToFile(String filePath, String url) {
		String returnPath = filePath;
		try {
			if (!FileUtils.copyToFile(new URL(url).openStream(),
					new File(filePath))) {
				returnPath = null;
			}
		} catch (IOException e) {
			returnPath = null;
		}
		return returnPath;
	}

	private void notifyCallbacks(String path) {
		HashSet<CallbackEntry> callbackSet = ImageLoader.pendingCallbacks.get(cacheKey);
		if (callbackSet == null) {
			return;
		}
		synchronized (callbackSet) {
			for (CallbackEntry callbackEntry : callbackSet) {
				Handler handler = callbackEntry.callback.getHandler();
				Message message = handler.obtainMessage(49804,
						callbackEntry.target);

				Bundle body = new Bundle();
				body.putString("filename", path);
				message.setData(body);

				handler.sendMessage(message);
			}
		}
	}

	@Override
	public final void run() {
		String returnPath = null;

		File cachedFile = new File(filePath);
		if (cachedFile.exists()) {
			long last = cachedFile.lastModified();
			// Example: with a one-hour expiry, a file modified 30 minutes ago is reused and one
			// from 2 hours ago is deleted and fetched again.
			if (System.currentTimeMillis() - last <= ImageLoader.cacheExpiry) {
				returnPath = filePath;
			} else {
				cachedFile.delete();
			}
		}
		if (returnPath != null) {
			notifyCallbacks(returnPath);
		} else {
			returnPath = downloadToFile(filePath, url);
			if (returnPath != null) {
				notifyCallbacks(returnPath);
			}
		}
		ImageLoader.pendingCallbacks.remove(cacheKey);
	}
}

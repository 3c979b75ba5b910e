package com.dalranix.xgn_en;

/**
 * Download callbacks: byte progress, success, or cancellation with a response code.
 */
public abstract interface MenuBookActivity$DownloadProgressListener {

	public abstract void onProgress(long totalBytes, long value);

	public abstract void onSuccess();

	public abstract void onCancel(int respCode);

}

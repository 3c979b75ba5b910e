/*
 * Fills a file in two ways: a blocking copy from an open stream, and a background download from a
 * URL that reports through DownLoadListener. The download shares a one-element cancel flag between
 * the dialog's cancel listener and the FileDownloadTask thread, and hands its results to a
 * DownloadHandler built on the calling thread.
 */
package com.dalranix.core.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.client.methods.HttpGet;

public class InputStreamUtil {
	/**
	 * Reports of an asynchronous download, on the caller's thread.
	 */
	public interface DownLoadListener {
		/** reason 4: the download failed (try the next server); 2: cancelled or cut short. */
		void onCancel(int reason);

		void onSuccess();

		void onProgress(long total, long done);
	}

	/**
	 * Copies the stream into the file (its folders are made); the stream stays open.
	 */
	public static void CopyFile(File file, InputStream is) throws IOException {
		FileUtils.MakeFiledirs(file);
		FileOutputStream fos = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = is.read(buffer)) != -1) {
				fos.write(buffer, 0, count);
			}
		} finally {
			// Flushed and closed even when a read or write throws; the IOException still reaches
			// the caller, after the file is closed.
			StreamUtil.FlushOutputStream(fos);
			StreamUtil.CloseOutputStream(fos);
		}
	}

	/**
	 * Downloads url into file on a new thread (FileDownloadTask). With showProgress the dialog
	 * shows the progress and its cancel button stops the download. The listener hears the result
	 * on the calling thread.
	 */
	public static void CopyFile(File file, String url, ProgressDialog progressDialog,
			DownLoadListener listener, boolean showProgress) {
		Context context = progressDialog.getContext();
		// An array rather than a local boolean, so the listener and the download thread share one
		// mutable cell.
		boolean[] cancelFlag = new boolean[] { false };
		progressDialog.setOnCancelListener(new CancelFlagListener(cancelFlag));
		if (showProgress) {
			progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(android.R.string.cancel),
					new CancelDialogClickListener(progressDialog));
			progressDialog.setProgress(0);
			progressDialog.show();
		}
		new Thread(new FileDownloadTask(file, new HttpGet(url), showProgress, progressDialog, cancelFlag,
				new DownloadHandler(context, listener), context)).start();
	}
}

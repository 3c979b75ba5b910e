/*
 * Runs one HTTP GET on a background thread and reports through a Handler and, when showProgress is
 * set, a ProgressDialog. run checks the shared cancel flag after each read and posts a progress
 * message per chunk. Server errors and I/O exceptions end with code 5 carrying 4, while a cancel
 * or short read ends with code 5 carrying 2. A null content stream ends the task with no message
 * at all.
 */
package com.dalranix.core.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Downloads the request into a "_temp" sibling of file. The result is moved onto file only when
 * the byte count matches the content length, or, with no length given, when not cancelled.
 * Outcomes are posted to handler as codes 4, 5, 6 and 99.
 */
final class FileDownloadTask implements Runnable {
	final File file;
	final HttpGet request;
	final boolean showProgress;
	final ProgressDialog progressDialog;
	/**
	 * Shared one-element flag; once slot 0 is true the loop stops before writing the next chunk.
	 */
	final boolean[] cancelFlag;
	final Handler handler;
	final Context context;

	FileDownloadTask(File file, HttpGet request, boolean showProgress,
			ProgressDialog progressDialog, boolean[] cancelFlag,
			Handler handler, Context context) {
		this.file = file;
		this.request = request;
		this.showProgress = showProgress;
		this.progressDialog = progressDialog;
		this.cancelFlag = cancelFlag;
		this.handler = handler;
		this.context = context;
	}

	@Override
	public final void run() {
		HttpResponse response = null;
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		File tempFile = null;
		try {
			FileUtils.MakeFiledirs(file);
			tempFile = new File(file.getAbsolutePath() + "_temp");
			if (tempFile.exists()) {
				tempFile.delete();
			}
			response = new DefaultHttpClient().execute(request);
			int statusCode = response.getStatusLine().getStatusCode();
			if (HttpStatus.SC_OK != statusCode) {
				tempFile.delete();
				HandlerUtil.send(handler, 4,
						"the server return code[" + statusCode
								+ "] is not success!");
				// The toast text goes first, then onCancel(4) reaches the listener.
				HandlerUtil.send(handler, 5, Integer.valueOf(4));
			} else {
				HttpEntity entity = response.getEntity();
				long totalLength = entity.getContentLength();
				if (showProgress) {
					// The long length is narrowed to int for the dialog maximum; an unknown length
					// arrives here negative.
					progressDialog.setMax((int) totalLength);
				}
				inputStream = entity.getContent();
				if (inputStream == null) {
					return;
				}
				fileOutputStream = new FileOutputStream(tempFile);
				byte[] bytes = new byte[1024];
				int readLength = 0;
				int secondaryProgress = 0;
				// Example: a 10,000-byte body gives secondaryAdd 1000, so after the first
				// 1024-byte chunk the secondary bar jumps to 2024, moving again once readLength
				// passes that.
				int secondaryAdd = (int) totalLength / 10;
				while (true) {
					int count = inputStream.read(bytes);
					// The flag is seen only after a read returns, so a blocked read delays the
					// stop.
					if (count == -1 || cancelFlag[0]) {
						break;
					}
					fileOutputStream.write(bytes, 0, count);
					readLength += count;
					if (showProgress) {
						progressDialog.setProgress(readLength);
					}
					if (readLength > secondaryProgress) {
						secondaryProgress = readLength + secondaryAdd;
						if (showProgress) {
							progressDialog
									.setSecondaryProgress(secondaryProgress);
						}
					}
					// Posted after every chunk, so a 1 MB body yields at least 1024 code-99
					// messages.
					HandlerUtil.send(handler, 99, new Long[] {
							Long.valueOf(totalLength),
							Long.valueOf(readLength) });
				}
				// A known length must match exactly, so a cancel or short body fails; with unknown
				// length, say -1 with 500 bytes read, anything not cancelled succeeds.
				if (totalLength < 0 ? !cancelFlag[0] : readLength == totalLength) {
					if (tempFile.exists()) {
						if (file.exists()) {
							file.delete();
						}
						if (tempFile.renameTo(file)) {
							tempFile.delete();
							LogUtils.log("download file success..");
							HandlerUtil.send(handler, 6);
						} else {
							HandlerUtil
									.send(handler, 4,
											"download temp file rename failure.");
						}
					}
				} else {
					try {
						// Aborting drops the connection instead of draining the rest of the body.
						request.abort();
					} catch (Exception e) {
						// abort failure is ignored
					}
					tempFile.delete();
					LogUtils.log("download file canceled..");
					HandlerUtil.send(handler, 5, Integer.valueOf(2));
				}
			}
		} catch (IOException e) {
			if (tempFile != null) {
				tempFile.delete();
			}
			LogUtils.log("download file exception ["+ e.getMessage() + "]");
			// Matched on exact message text; any other message is shown as it is.
			if ("No space left on device".equals(e.getMessage())) {
				HandlerUtil.send(handler, 4, RUtils.getRString(context,
						"mjkf_no_space_left_on_device"));
			} else {
				HandlerUtil.send(handler, 4,e.getMessage());
			}
			if (showProgress) {
				progressDialog.cancel();
			}
			HandlerUtil.send(handler, 5, Integer.valueOf(4));
		} finally {
			StreamUtil.CloseInputStream(inputStream);
			StreamUtil.FlushOutputStream(fileOutputStream);
			StreamUtil.CloseOutputStream(fileOutputStream);
			try {
				// If execute threw, response is null and that exception is swallowed along with
				// close errors.
				StreamUtil.CloseInputStream(response.getEntity().getContent());
			} catch (Exception e) {
			}
		}
	}
}

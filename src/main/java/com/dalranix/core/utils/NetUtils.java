/*
 * Downloads an APK behind a horizontal progress dialog and then opens the system installer. The
 * shorter overloads pass no listener and a minimum size of 0. The full one names the file, sets up
 * the dialog and a shared cancel flag, applies any JVM proxy setting to the request, and hands
 * everything to a DownloadTask thread that writes to name + "_temp" inside APK_DIR.
 */
package com.dalranix.core.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRouteParams;

public class NetUtils {
	/** Where downloaded packages are kept. */
	public static final String APK_DIR = "/sdcard/.xgn/apk";

	public interface DownLoadListener {
		void onCancel();

		void onSuccess();
	}

	public static void downloadAndSetupApk(String url, boolean cancelable, Context context) {
		downloadAndSetupApk(url, cancelable, context, null);
	}

	public static void downloadAndSetupApk(String url, boolean cancelable, Context context,
			DownLoadListener listener) {
		downloadAndSetupApk(url, cancelable, context, listener, 0L);
	}

	/**
	 * Downloads the APK at url on a new thread (DownloadTask) behind a progress dialog and hands
	 * it to the package installer when it is larger than minSize bytes. A cancelable dialog has a
	 * cancel button that stops the download.
	 */
	public static void downloadAndSetupApk(String url, boolean cancelable, Context context,
			DownLoadListener listener, long minSize) {
		String fileName = url.substring(url.lastIndexOf('/') + 1);
		if (fileName.length() == 0) {
			fileName = MD5Utils.MD5(url) + ".apk";
		}
		File dir = new File(APK_DIR);
		dir.mkdirs();
		// A one-element array, so the dialog's cancel listener and the download thread share one
		// flag.
		boolean[] cancelFlag = new boolean[] { false };
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage(fileName);
		progressDialog.setCancelable(cancelable);
		progressDialog.setOnCancelListener(new DialogCancelFlagListener(cancelFlag));
		if (cancelable) {
			progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(android.R.string.cancel),
					new DialogCancelClickListener(progressDialog));
		}
		progressDialog.show();
		HttpGet request = new HttpGet(url);
		// the device's HTTP proxy setting, which DefaultHttpClient does not read by itself
		String proxyHost = System.getProperty("http.proxyHost");
		if (proxyHost != null && proxyHost.length() > 0) {
			// Integer.getInteger reads the http.proxyPort system property and falls back to 80
			// when it is unset or not a number; the proxy goes on this request's params only.
			ConnRouteParams.setDefaultProxy(request.getParams(), new HttpHost(proxyHost, Integer.getInteger("http.proxyPort", 80)));
		}
		new Thread(new DownloadTask(new File(dir, fileName + "_temp"), request, progressDialog,
				cancelFlag, new DownloadMessageHandler(context, listener), dir.getAbsolutePath(), fileName,
				minSize, context)).start();
	}

	public static long fileSize(File file) {
		// Gives 0 both for a missing file and for an empty one.
		return file.exists() ? file.length() : 0L;
	}

	/**
	 * Closes the dialog and opens the package installer on the file.
	 */
	public static void installFile(ProgressDialog progressDialog, Context context, File file) {
		if (null != progressDialog) {
			progressDialog.dismiss();
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// Needed because context need not be an Activity, and starting an activity from any other
		// context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}

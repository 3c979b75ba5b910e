/*
 * Handles the outcome of one download attempt and chains further attempts on later servers.
 * Indices 0 to 3 are tried, so a package gets at most four attempts before the caller's listener
 * receives onFailure.
 */
package com.dalranix.xgn_en.dto;

import android.app.ProgressDialog;

import com.dalranix.core.db.DBInterface;
import com.dalranix.core.utils.InputStreamUtil;

import java.io.File;

final class RetryDownloadListener implements InputStreamUtil.DownLoadListener {
	private final DownloadData downloadData;
	private final int openDownLoadServerIndex;
	private final File downLoadFile;
	private final DownloadData.DownLoadListener listener;
	private final ProgressDialog pd;

	RetryDownloadListener(final DownloadData downloadData, final int openDownLoadServerIndex, final File downLoadFile, final DownloadData.DownLoadListener listener, final ProgressDialog pd) {
		this.downloadData = downloadData;
		this.openDownLoadServerIndex = openDownLoadServerIndex;
		this.downLoadFile = downLoadFile;
		this.listener = listener;
		this.pd = pd;
	}

	@Override
	public final void onCancel(final int callAtState) {
		// Once index 3 has failed the download is abandoned: under the shared lock, the partial
		// file is deleted, exist and local are cleared, and callAtState is passed on as the error
		// code.
		if (this.openDownLoadServerIndex > 2) {
			synchronized (this.downloadData.lock) {
				this.downloadData.exist = false;

				this.downloadData.local = "";
				this.downLoadFile.delete();
				if (this.listener != null) {
					this.listener.onFailure(callAtState);
				}
			}

		} else {
			// 换个地址重试
			this.downloadData.downloadFile(this.downLoadFile, this.pd, this.listener, 1 + this.openDownLoadServerIndex);
		}

	}

	@Override
	public final void onProgress(final long downSize, final long totalSize) {
	}

	@Override
	public final void onSuccess() {
		final long length = this.downloadData.getLocalFileSize();
		// The file must be larger than 31,457,280 bytes; a file of exactly 30 MB, or -1 when the
		// file is unreadable, is deleted and retried.
		if (length > 30 * 1024 * 1024 * 1l) {// 不超过30M视为下载不完整
			synchronized (this.downloadData.lock) {
				this.downloadData.exist = true;
				this.downloadData.local = this.downloadData.getLocalFile().getAbsolutePath();
				DBInterface.update(this.downloadData, this.downloadData.id);
				if (this.listener != null) {
					this.listener.onSuccess();

				}
			}
		} else {
			this.downloadData.getLocalFile().delete();
			// Beyond index 3 the failure code is always 0.
			if (this.openDownLoadServerIndex < 3) {
				this.downloadData.downloadFile(this.downloadData.getLocalFile(), this.pd, this.listener, 1 + this.openDownLoadServerIndex);
			} else if (this.listener != null) {
				this.listener.onFailure(0);
			}

		}

	}
}

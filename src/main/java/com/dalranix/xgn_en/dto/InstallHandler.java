/*
 * Applies the status messages posted by InstallTask on the handler's own thread. what 0 marks the
 * package installed, what 4 marks it not installed and shows msg.obj as the error, and what 8
 * updates the activity's progress dialog. Both results save the row through DBInterface.update and
 * call the listener if there is one.
 */
package com.dalranix.xgn_en.dto;

import android.os.Handler;
import android.os.Message;

import com.dalranix.core.activity.ExActivity;
import com.dalranix.core.db.DBInterface;
import com.dalranix.core.utils.ViewUtils;

final class InstallHandler extends Handler {
	final DownloadData download;
	final DownloadData.InstallListener listener;
	final ExActivity activity;

	InstallHandler(final DownloadData download, final DownloadData.InstallListener listener, final ExActivity activity) {
		super();
		this.download = download;
		this.listener = listener;
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		if (msg.what == 0) {
			if (this.listener != null) {
				this.listener.onSuccess();
			}
			this.download.install = true;
			DBInterface.update(this.download, this.download.id);
			ViewUtils.toastString("安装成功。");
		} else if (msg.what == 4) {
			if (this.listener != null) {
				this.listener.onFailure();
			}
			this.download.install = false;
			DBInterface.update(this.download, this.download.id);
			ViewUtils.toastString((String) msg.obj);
		} else if (msg.what == 8) {
			this.activity.modifyProgressDialog("安装程序正在安装数据包。\n可能需要占用1至2分钟时间。\n安装程序正在：\n" + msg.obj);
		}
	}

}

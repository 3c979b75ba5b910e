/*
 * Installs a package file on a background thread, posting progress and results to the handler as
 * what 8, 0 and 4 messages.
 */
package com.dalranix.xgn_en.dto;

import android.os.Handler;

import com.dalranix.core.utils.HandlerUtil;
import com.dalranix.core.utils.ZipUtils;
import com.dalranix.xgn_en.sqlite.dao.BookContentDao;

import java.io.File;

final class InstallTask implements Runnable {
	final DownloadData data;
	final Handler rh;
	final File f;

	InstallTask(final DownloadData data, final Handler rh, final File f) {
		this.data = data;
		this.rh = rh;
		this.f = f;
	}

	@Override
	public final void run() {
		try {
			this.rh.sendMessage(this.rh.obtainMessage(8, "创建临时文件"));
			// A byte-swapped package fails the zip check, so it is swapped back first; zipDes
			// undoes itself, so this works in whichever state the last install left the file.
			if (!ZipUtils.isZipFile(this.f.getAbsolutePath())) {
				DownloadData.zipDes(this.f, this.rh);
			}
			ZipUtils.unzip(this.f.getAbsolutePath(), "/sdcard/.xgn/", new UnzipProgressListener(this));
			BookContentDao.Get().refreshHasAudioMark();
			HandlerUtil.send(this.rh, 0);
			if (1 == System.currentTimeMillis() % 2) {// 约一半概率重新对文件做字节交换
				DownloadData.zipDes(this.f, null);
			}

		} catch (final Exception e) {
			e.printStackTrace();
			HandlerUtil.send(this.rh, 4, "下载离线包错误，不能安装，请重新下载。");
		}

	}
}

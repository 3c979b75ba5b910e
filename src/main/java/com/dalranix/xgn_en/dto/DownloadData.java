/*
 * Models one downloadable data package that is stored as a table row through Dto, and drives both
 * its download and its installation. downloadFile passes a RetryDownloadListener the current
 * server index, so a failed attempt can move on to a later server. install picks a local package
 * file and runs an InstallTask on a background thread, which reports back through an
 * InstallHandler. The exist, install and local fields are shared with those callbacks and are
 * changed under lock.
 */
package com.dalranix.xgn_en.dto;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.os.Handler;
import android.widget.Toast;

import com.dalranix.core.activity.ExActivity;
import com.dalranix.core.app.ExApplication;
import com.dalranix.core.db.Dto;
import com.dalranix.core.utils.InputStreamUtil;
import com.dalranix.core.utils.MD5Utils;
import com.dalranix.core.utils.ViewUtils;
import com.dalranix.xgn_en.utils.MutiDownloadServerUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;

public class DownloadData extends Dto {
	public interface DownLoadListener {
		/** 下载成功调用 */
		public void onSuccess();

		public void onFailure(int errorCode);

	}

	/**
	 * 安装回调
	 */
	public interface InstallListener {
		public void onFailure();

		public void onSuccess();
	}

	/**
	 * Opens src and hands it to copyToFile, closing the stream in finally; any IOException,
	 * including a missing src, yields false.
	 */
	public static boolean copyFile(final File src, final File des, final Handler rh) {
		boolean res = true;
		InputStream is;
		try {
			is = new FileInputStream(src);
			try {
				res = copyToFile(is, des, rh);
			} finally {
				is.close();
			}
		} catch (final IOException e) {
			res = false;
		}

		return res;
	}

	/**
	 * Replaces destFile and copies in 512,000-byte reads, posting a what 8 progress message after
	 * each write, so rh must not be null here. For example, 512,000 bytes written of 1,024,000
	 * available reports 50%.
	 */
	public static boolean copyToFile(final InputStream inputStream, final File destFile, final Handler rh) {
		boolean res = true;

		try {
			if (destFile.exists()) {
				destFile.delete();
			}

			final OutputStream out = new FileOutputStream(destFile);// 要写入的文件
			try {
				int rc = -1;
				long tc = 0;
				final byte[] buffer = new byte[1024 * 500];// 设置读出的每个数组的长度
				final long total = inputStream.available();
				while ((rc = inputStream.read(buffer)) >= 0) {
					out.write(buffer, 0, rc);// 每次读多少写多少
					tc += rc;
					final int percent = (int) ((float) tc / (0.0f + total) * 100);
					rh.sendMessage(rh.obtainMessage(8, "创建临时文件 " + percent + "%"));
				}

			} finally {
				out.close();
			}
		} catch (final IOException e) {
			res = false;
		}
		return res;

	}

	/**
	 * Candidate path named by the MD5 of url; isExist renames a file found here to the local path.
	 */
	private File getHashedFile() {
		new File("/sdcard/.xgn/download_data/").mkdirs();// 括号里的是要建立的多级目录结构
		final File f = new File("/sdcard/.xgn/download_data/" + MD5Utils.MD5(this.url));
		return f;
	}

	private File getZipFile() {
		new File("/sdcard/.xgn/download_data/").mkdirs();// 括号里的是要建立的多级目录结构
		final File f = new File("/sdcard/.xgn/download_data/" + this.url + ".zip");
		return f;
	}

	/**
	 * 每隔一个步长，将该位置的前6个字节两两交换位置（再次调用即可还原）
	 */
	public static void zipDes(final File src, final Handler rh) {
		// Works at offsets 0, 1,024,000, 2,048,000 and so on, but only while a full step remains
		// after the offset. For a 2,500,000-byte file, offsets 0 and 1,024,000 become b,a,d,c,f,e
		// from a,b,c,d,e,f. Files of 1,024,000 bytes or less are left unchanged.
		try {
			final RandomAccessFile raf = new RandomAccessFile(src, "rwd");
			final long len = raf.length();// bytes

			long seek = 0;
			long stepSeek = 1024 * 1000;

			while (len > seek + stepSeek) {// 剩余长度大于一个步长时处理当前位置
				raf.seek(seek);
				byte tmp[] = new byte[6]; // 创建字节数组，用于临时存储字节数据
				final byte rs[] = new byte[6];
				raf.read(tmp); // 把读到的6个字节放在tmp[]中
				for (int i = 0; i < tmp.length; i++) {
					if (i % 2 == 0) {
						rs[i] = tmp[i + 1];
					} else {
						rs[i] = tmp[i - 1];
					}
				}

				raf.seek(seek);
				raf.write(rs);
				seek += stepSeek;
				if (rh != null) {
					// The percentage uses the offset after the step, so a 2,500,000-byte file
					// reports 40 and then 81.
					final int percent = (int) ((float) seek / (0.0f + len) * 100);
					rh.sendMessage(rh.obtainMessage(8, "创建临时文件. " + percent + "%"));
				}

			}
			raf.close();
		} catch (final IOException e) {
			// I/O errors leave as unchecked exceptions, which InstallTask catches and reports as a
			// failed install.
			throw new RuntimeException(e);
		}

	}

	public String bookNumber = "";// 课本序号
	public String ddId = "";
	public boolean exist = false;

	public String curFileName = "";
	public boolean install = false;// 注意，只有exist是true才有意义
	/**
	 * Absolute path of the download, set after a size-checked success and cleared when every
	 * server has failed.
	 */
	public String local = "";
	public String size = "";
	public String title = "";
	public String url = "";

	/**
	 * Guards exist, install and local between isExist and the RetryDownloadListener callbacks.
	 */
	final Object lock = new Object();

	public DownloadData(final HashMap<String, String> values) {
		super(values);
	}

	/**
	 * Trims every argument and then calls isExist, so exist and install match the disk from
	 * construction on; this call may rename a hashed file.
	 */
	public DownloadData(final String bn, final String ddId, final String title, final String url, final String size, final String curFile) {
		this.bookNumber = bn.trim();
		this.ddId = ddId.trim();
		this.title = title.trim();
		this.url = url.trim();
		this.size = size.trim();
		this.curFileName = curFile.trim();
		this.isExist();
	}

	/**
	 * The URL is the server base for openDownLoadServerIndex plus "/" plus url, and the index
	 * travels on so the listener can retry with the next server.
	 */
	final void downloadFile(final File downLoadFile, final ProgressDialog pd, final DownLoadListener listener, final int openDownLoadServerIndex) {
		InputStreamUtil.CopyFile(downLoadFile, (MutiDownloadServerUtils.getDownloadDataPackageServer(openDownLoadServerIndex) + "/" + this.url).trim(), pd,
				new RetryDownloadListener(this, openDownLoadServerIndex, downLoadFile, listener, pd), true);
	}

	/**
	 * Returns the available() count of the local file, or -1 if it cannot be opened; -1 never
	 * passes the size check in RetryDownloadListener.
	 */
	final long getLocalFileSize() {
		long res = -1;
		try {
			final InputStream is = new FileInputStream(this.getLocalFile());
			try {
				res = is.available();
			} finally {
				is.close();
			}
		} catch (final IOException e) {
		}
		return res;
	}

	@Override
	protected final Dto populate() {
		// Copies the map only once, then clears and drops it, so later calls return this
		// unchanged. The flags are read as the strings "true" or "false" written by
		// getContentValues.
		if (this.values != null) {
			this.id = Integer.valueOf(this.values.get("id"));
			this.bookNumber = this.values.get("bookNumber");
			this.ddId = this.values.get("ddId");
			this.title = this.values.get("title");
			this.url = this.values.get("url");
			this.local = this.values.get("local");
			this.size = this.values.get("size");
			this.curFileName = this.values.get("curFileName");

			this.exist = "true".equals(this.values.get("exist"));
			this.install = "true".equals(this.values.get("install"));

			this.values.clear();
			this.values = null;
		}
		return this;
	}

	@Override
	protected final String getCreateTableSql() {
		final String sql = "create table " + this.getClass().getSimpleName()
				+ " (id integer PRIMARY KEY AUTOINCREMENT NOT NULL,title varchar(500) ,bookNumber varchar(10) ,ddId varchar(10) ,url varchar(500) ,local varchar(500),size varchar(500),curFileName varchar(500),exist varchar(10),install varchar(10));";
		return sql;
	}

	public void download(final ProgressDialog pd, final DownLoadListener listener) {
		// A package already on disk counts as success at once, without any download.
		if (this.exist == true) {
			ViewUtils.toastString("已下载过了。");
			if (listener != null) {
				listener.onSuccess();
			}

		} else {
			this.downloadFile(this.getLocalFile(), pd, listener, 0);
		}
	}
	@Override
	protected ContentValues getContentValues() {
		final ContentValues values = new ContentValues();
		values.put("title", this.title);
		values.put("bookNumber", this.bookNumber);
		values.put("ddId", this.ddId);
		values.put("url", this.url);
		values.put("local", this.local);
		values.put("size", this.size);
		values.put("curFileName", this.curFileName);

		values.put("exist", String.valueOf(this.exist));
		values.put("install", String.valueOf(this.install));
		return values;
	}

	public File getLocalFile() {
		new File("/sdcard/.xgn/download_data/").mkdirs();// 括号里的是要建立的多级目录结构
		final File f = new File("/sdcard/.xgn/download_data/" + this.url);
		return f;
	}

	/**
	 * 安装本地数据包，编码处理过
	 */
	public void install(final InstallListener listener, final ExActivity activity) {
		final InstallHandler rh = new InstallHandler(this, listener, activity);
		final File f;
		// Takes the first file that exists among the local, .zip and hashed paths; if none exists,
		// only a toast appears and the listener is not called.
		if (this.getLocalFile().exists()) {
			f = this.getLocalFile();
		} else if (this.getZipFile().exists()) {
			f = this.getZipFile();
		} else if (this.getHashedFile().exists()) {
			f = this.getHashedFile();
		} else {
			Toast.makeText(ExApplication.Get(), "安装文件不存在.", Toast.LENGTH_LONG).show();
			return;
		}
		final Thread td = new Thread(new InstallTask(this, rh, f));
		td.setPriority(Thread.MAX_PRIORITY);
		td.setDaemon(false);
		td.start();
	}

	public boolean isExist() {
		// Checks the same three paths, in the same order, as install. A hashed file that is
		// renamed successfully is treated as installed, and if nothing is found, install is
		// cleared as well.
		synchronized (this.lock) {
			this.exist = this.getLocalFile().exists();
			if (!this.exist) {
				this.exist = this.getZipFile().exists();
			}

			if (!this.exist) {
				final File f = this.getHashedFile();
				if (f != null && f.exists()) {
					if (f.renameTo(this.getLocalFile())) {
						this.install = true;
						this.exist = true;
					}
				}
			}

			if (this.exist == false) {
				this.install = false;
			}

			return this.exist;
		}

	}

}

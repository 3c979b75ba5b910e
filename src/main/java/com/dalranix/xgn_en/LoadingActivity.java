/*
 * Startup screen that shows the version label and starts DatabaseInitTask on a new thread from
 * initData. On the first run, while the "delete_download_data" flag is unset, it also removes
 * every stored DownloadData row and then saves the flag so this happens once. Static helpers serve
 * that start-up work: clearOldData drops the old database and moves .swf files to a new folder,
 * retrieveDBFromAssets copies an asset to a file, delete removes a tree and desString swaps
 * neighbouring characters.
 */
package com.dalranix.xgn_en;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalranix.core.activity.ExActivity;
import com.dalranix.core.config.Config;
import com.dalranix.core.db.DBInterface;
import com.dalranix.core.utils.SharedPreferencesUtils;
import com.dalranix.xgn_en.dto.DownloadData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LoadingActivity extends ExActivity {

	TextView versionText;
	
	View loadingView;

	Handler handler = new LoadingHandler(this);

	
	private Runnable startTask = new DatabaseInitTask(this);

	void stopStartTask() {
		// Removes only copies of startTask queued on handler; the thread started in initData is
		// not affected.
		handler.removeCallbacks(startTask);
	}

	/**
	 * 清除旧的下载数据和数据库，把旧目录里的 swf 文件移到新目录后删除旧目录
	 */
	static void clearOldData(LoadingActivity activity) {
		DBInterface.deleteAll(DownloadData.class);
		// The database folder is found by asking for the path of the name "hello_abc" and cutting
		// that name off, leaving a trailing separator.
		String dbDir = activity.getDatabasePath("hello_abc").getAbsolutePath().replace("hello_abc", "");
		new File(dbDir, "xglenglish.db").delete();
		File swfDir = new File("/sdcard/.xgn/.SWF");
		if (swfDir.exists()) {
			File[] swfFiles = swfDir.listFiles();
			if (swfFiles != null) {
				for (File swfFile : swfFiles) {
					if (swfFile.getName().endsWith(".swf")) {
						// Each .swf file is moved into "/sdcard/.xgn/swf/" before the old folder
						// is deleted below.
						swfFile.renameTo(new File("/sdcard/.xgn/swf/" + swfFile.getName()));
					}
				}
			}
		}
		delete(new File("/sdcard/.xgn/.SWF"));
		delete(new File("/sdcard/.xgn/.AUDIO"));
		delete(new File("/sdcard/.xgn/.PIC"));
		delete(new File("/sdcard/.xgn/.WORD"));
	}

	/**
	 * Copies the asset in 1 KB chunks; FileOutputStream replaces any existing content, both
	 * streams close in finally, and the result is true unless an IOException is thrown.
	 */
	public static boolean retrieveDBFromAssets(Context context, String fileName, String filepath) throws IOException {
		InputStream is = context.getAssets().open(fileName);
		try {
			// 把数据库写入
			File file = new File(filepath);
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[1024];
				int len = 0;

				while ((len = is.read(buffer)) > 0) {
					fos.write(buffer, 0, len);
				}
			} finally {
				fos.close();
			}
		} finally {
			is.close();
		}

		return true;

	}

	/**
	 * 递归删除所有
	 * 
	 * @param file
	 */
	public static void delete(File file) {
		// Files are removed directly, folders are emptied depth first and then removed, and a path
		// that is neither is ignored.
		if (file.isFile()) {
			file.delete();
			return;
		}

		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return;
			}

			for (int i = 0; i < childFiles.length; i++) {
				delete(childFiles[i]);
			}
			file.delete();
		}
	}

	/**
	 * 互换字符串每10个字节前后字符
	 * 
	 * @param text
	 */
	public static  String desString(String text) {
		// Texts of 20 characters or fewer come back unchanged.
		long count = text.length();
		if (count > 10) {
			char[] chars = text.toCharArray();
			int s = 0;
			// Each pass swaps pairs in the first 10 characters of a 20-character block while more
			// than 20 characters lie past its start; for 25 characters "abcdefghij..." becomes
			// "badcfehgji..." and the rest is kept.
			for (; count > s  + 20; s = s  + 20) {

				char[] childs = new char[10];
				char[] changes = new char[childs.length];

				System.arraycopy(chars, s , childs, 0, childs.length);

				for (int i = 0; i < childs.length; i++) {
					if (i % 2 == 0) {
						changes[i] = childs[i + 1];
					} else {
						changes[i] = childs[i - 1];
					}
				}

				System.arraycopy(changes, 0, chars, s, childs.length);
			}
			return new String(chars);
		}

		return text;
	}

	@Override
	protected final void initData() {
		super.initData();
		dismissProgressDialog();
		new Thread(startTask).start();
		SharedPreferences preferences = SharedPreferencesUtils.getMinJieKaiFaPreferences(this);
		
		// The flag is written after the delete, so the rows are cleared only once per install.
		if(!preferences.getBoolean("delete_download_data", false)){
			DBInterface.deleteAll(DownloadData.class);
			preferences.edit().putBoolean("delete_download_data", true).commit();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Requested after super.onCreate but before setContentView, which must come after it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.loading);
		TextView textView = (TextView)this.findViewById(R.id.versionCode);
		textView.setText(this.getRString("mjkf_test_version_label") + Config.VERSION_NAME);
		
		loadingView = this.findViewById(R.id.loadView);
		versionText = (TextView) this.findViewById(R.id.version);
	}

}

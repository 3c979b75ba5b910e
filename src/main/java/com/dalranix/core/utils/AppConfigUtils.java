/*
 * Caches the server's AppConfig with Java serialization: Get reads the file, or on first use
 * fetches the config through RemoteAccess and saves it; removeAppConfig deletes the file so that
 * the next Get fetches again.
 */
package com.dalranix.core.utils;

import android.content.Context;

import com.dalranix.core.dto.AppConfig;
import com.dalranix.core.remote.RemoteAccess;
import com.dalranix.xgn_en.remote.NetResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the application's AppConfig serialized in a private file.
 */
public class AppConfigUtils {
	private static final String FILE_NAME = "mjkf_app_config";

	/**
	 * The saved AppConfig; when none is saved, the server's, saved. Null when it can't be read or
	 * the server can't be reached. Callers run on worker threads.
	 */
	public static synchronized AppConfig Get(Context context) {
		// synchronized keeps two Get calls from fetching and writing the file at once.
		File file = context.getFileStreamPath(FILE_NAME);
		if (!file.exists()) {
			NetResult result = RemoteAccess.getAppConfig(AppkeyUtils.Get(context));
			if (!result.isSuccess()) {
				return null;
			}
			// The fetched config is returned even when saving it fails.
			Save(context, (AppConfig) result.getResult());
			return (AppConfig) result.getResult();
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			return (AppConfig) in.readObject();
		} catch (Exception e) {
			// An unreadable or wrong-class file gives null on every call until removeAppConfig
			// deletes it; no refetch happens here.
			return null;
		} finally {
			StreamUtil.CloseInputStream(in);
		}
	}

	public static boolean Save(Context context, AppConfig appConfig) {
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(context.getFileStreamPath(FILE_NAME)));
			// AppConfig must be Serializable; otherwise writeObject throws and false is returned.
			out.writeObject(appConfig);
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			StreamUtil.CloseOutputStream(out);
		}
	}

	public static void removeAppConfig(Context context) {
		context.getFileStreamPath(FILE_NAME).delete();
	}
}

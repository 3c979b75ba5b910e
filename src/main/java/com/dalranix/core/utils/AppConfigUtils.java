package com.dalranix.core.utils;

import android.content.Context;

import com.dalranix.core.dto.AppConfig;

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
	 * The saved AppConfig, or null when none is saved or it can't be read.
	 */
	public static AppConfig Get(Context context) {
		File file = context.getFileStreamPath(FILE_NAME);
		if (!file.exists()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			return (AppConfig) in.readObject();
		} catch (Exception e) {
			return null;
		} finally {
			StreamUtil.CloseInputStream(in);
		}
	}

	public static boolean Save(Context context, AppConfig appConfig) {
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(context.getFileStreamPath(FILE_NAME)));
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

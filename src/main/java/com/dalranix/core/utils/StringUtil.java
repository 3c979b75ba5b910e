/*
 * Text helpers: blank-aware emptiness, writing text to a file, and cutting out the text between
 * two markers.
 */
package com.dalranix.core.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StringUtil {
	/**
	 * True for null and for text of blanks alone.
	 */
	public static boolean isEmpty(String str) {
		return null == str || str.trim().length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * Writes the text to the file, making its folders; returns false when the write fails.
	 */
	public static boolean save(File file, String content) {
		FileOutputStream fos = null;
		try {
			FileUtils.MakeFiledirs(file);
			fos = new FileOutputStream(file);
			// getBytes() with no charset uses the platform default, whereas
			// FileUtils.copyToFile(String, File) writes UTF-8.
			fos.write(content.getBytes());
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			StreamUtil.CloseOutputStream(fos);
		}
	}

	/**
	 * The text between the first beginMark and the next endMark after it; null when either is
	 * missing.
	 */
	public static String substring(String src, String beginMark, String endMark) {
		int begin = src.indexOf(beginMark);
		if (begin < 0) {
			return null;
		}
		begin += beginMark.length();
		// The search for endMark starts after beginMark, so "a[b]c" with "[" and "]" gives begin
		// 2, end 3 and the result "b".
		int end = src.indexOf(endMark, begin);
		if (end < 0) {
			return null;
		}
		return src.substring(begin, end);
	}
}

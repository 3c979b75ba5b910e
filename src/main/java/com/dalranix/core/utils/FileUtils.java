/*
 * Writes streams and text to files, first making any missing parent folders; the text form encodes
 * to UTF-8 and reuses the stream copy, which closes the stream it is given.
 */
package com.dalranix.core.utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
	/**
	 * Makes the folders the file lies in.
	 */
	public static void MakeFiledirs(File file) {
		// getAbsoluteFile gives a bare name like "a.txt" the working folder as its parent; only a
		// root has none.
		File parent = file.getAbsoluteFile().getParentFile();
		if (null != parent && !parent.exists()) {
			parent.mkdirs();
		}
	}

	/**
	 * Copies the stream into the file (its folders are made) and closes the stream; false when
	 * the copy fails.
	 */
	public static boolean copyToFile(InputStream inputStream, File file) {
		FileOutputStream out = null;
		try {
			MakeFiledirs(file);
			out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int count;
			while ((count = inputStream.read(buffer)) >= 0) {
				out.write(buffer, 0, count);
			}
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			// Runs on success and failure alike, so both streams are closed; a failed copy leaves
			// whatever was written in the file.
			StreamUtil.CloseOutputStream(out);
			StreamUtil.CloseInputStream(inputStream);
		}
	}

	/**
	 * Writes the text (UTF-8) into the file.
	 */
	public static boolean copyToFile(String text, File file) {
		try {
			// UnsupportedEncodingException from getBytes is an IOException, so this catch covers
			// it.
			return copyToFile(new ByteArrayInputStream(text.getBytes("UTF-8")), file);
		} catch (IOException e) {
			return false;
		}
	}
}

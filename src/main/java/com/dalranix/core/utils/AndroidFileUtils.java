/*
 * Two stream helpers: one copies a stream into a file and syncs it to storage, the other reads a
 * file into a String, stopping early at a byte limit.
 */
package com.dalranix.core.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers after android.os.FileUtils.
 */
public class AndroidFileUtils {
	/**
	 * Copies the stream into the file, replacing it; the stream stays open. False on failure.
	 */
	public static boolean copyToFile(InputStream inputStream, File destFile) {
		try {
			if (destFile.exists()) {
				destFile.delete();
			}
			FileOutputStream out = new FileOutputStream(destFile);
			try {
				byte[] buffer = new byte[4096];
				int bytesRead;
				while ((bytesRead = inputStream.read(buffer)) >= 0) {
					out.write(buffer, 0, bytesRead);
				}
				out.flush();
				// sync forces the bytes to storage before true is returned.
				out.getFD().sync();
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * The file's text (default charset); when it holds more than max bytes (max > 0), its first
	 * max bytes followed by ellipsis (if not null).
	 */
	public static String readTextFile(File file, int max, String ellipsis) throws IOException {
		InputStream input = new FileInputStream(file);
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = input.read(buffer)) >= 0) {
				bytes.write(buffer, 0, count);
				// E.g. max 10 and a 5000-byte file: the first 4096-byte read passes 10, so the
				// first 10 bytes plus ellipsis come back; a file of exactly 10 bytes is returned
				// whole, without ellipsis.
				if (max > 0 && bytes.size() > max) {
					String head = new String(bytes.toByteArray(), 0, max);
					return null == ellipsis ? head : head + ellipsis;
				}
			}
			// A max of 0 or below reads the whole file.
			return bytes.toString();
		} finally {
			input.close();
		}
	}
}

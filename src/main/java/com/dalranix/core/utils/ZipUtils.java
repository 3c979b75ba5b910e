/*
 * Tests whether a file opens as a zip with at least one entry, and extracts zip streams or files
 * into a directory. Extraction walks the entries in order, creating folders and writing each file
 * through a buffered stream. Each entry's name is reported to an optional listener just before
 * that entry is extracted. Each target path is checked by entryFile to stay within the
 * destination.
 */
package com.dalranix.core.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
	/**
	 * Returns whether a first entry can be read. A missing file is rethrown as a RuntimeException,
	 * and other I/O errors give false.
	 */
	public static boolean isZipFile(String file) {
		boolean result = false;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			ZipInputStream zis = new ZipInputStream(fis);
			ZipEntry zc = zis.getNextEntry();
			fis.close();
			zis.close();
			return zc != null;
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			StreamUtil.CloseInputStream(fis);
		}
		return result;
	}

	public static void unzip(InputStream is, String dir) throws IOException {
		unzip(is, dir, null);
	}

	public static void unzip(InputStream is, String dir, UnzipListener listener) throws IOException {
		ZipInputStream inZip = null;
		FileOutputStream out = null;
		BufferedOutputStream buf_out = null;
		try {
			inZip = new ZipInputStream(is);
			// total comes from the input's available() count, so a stream that reports 0 gives the
			// listener a total of 0.
			long total = is.available();
			long already_read = 0;
			ZipEntry zipEntry = inZip.getNextEntry();
			if (listener != null && zipEntry != null) {
				listener.onDeal(zipEntry.getName(), 0, total);
			}
			while (zipEntry != null) {
				// mkdir creates only the last level of dir; a file entry's mkdirs makes any folder still missing.
				new File(dir).mkdir();
				if (!zipEntry.isDirectory()) {
					byte[] data = new byte[512000];
					File file = entryFile(dir, zipEntry.getName());
					file.getParentFile().mkdirs();
					file.createNewFile();
					out = new FileOutputStream(file);
					buf_out = new BufferedOutputStream(out, 512000);
					int count = 0;
					long this_read = 0;
					while ((count = inZip.read(data, 0, 512000)) != -1) {
						// progress is estimated from the uncompressed size scaled down
						this_read += (int) (count * 0.91F);
						buf_out.write(data, 0, count);
					}
					buf_out.flush();
					buf_out.close();
					out.close();
					already_read += this_read;
				} else {
					String name = zipEntry.getName();
					// Directory entry names end with a separator, so the last character is dropped
					// before the folders are created.
					name = name.substring(0, name.length() - 1);
					File f = entryFile(dir, name);
					f.mkdirs();
				}
				zipEntry = inZip.getNextEntry();
				if (listener != null && zipEntry != null) {
					listener.onDeal(zipEntry.getName(), already_read, total);
				}
			}
			inZip.close();
		} finally {
			StreamUtil.CloseOutputStream(buf_out);
			StreamUtil.CloseOutputStream(out);
			StreamUtil.CloseInputStream(inZip);
		}
	}

	private static File entryFile(String dir, String name) throws IOException {
		// Both paths are canonicalized, which resolves .. and links. Anything other than the base
		// itself or a path under it throws IOException. For example, dir /data/out with entry
		// ../x.txt resolves to /data/x.txt and is rejected.
		String base = new File(dir + File.separator).getCanonicalPath();
		File file = new File(dir + File.separator + name);
		String path = file.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		if (!path.equals(base) && !path.startsWith(prefix)) {
			throw new IOException("Zip entry outside target directory: " + name);
		}
		return file;
	}

	public static void unzip(String zipFile, String dir) throws IOException {
		FileInputStream fis = new FileInputStream(zipFile);
		unzip(fis, dir);
		StreamUtil.CloseInputStream(fis);
	}

	public static void unzip(String zipFilePath, String dir, UnzipListener listener) throws IOException {
		FileInputStream fis = new FileInputStream(zipFilePath);
		unzip(fis, dir, listener);
		StreamUtil.CloseInputStream(fis);
	}

	public interface UnzipListener {
		public void onDeal(String tick, long already_read, long total);
	}
}

/*
 * Closes an input stream without throwing: null is skipped and an IOException is dropped.
 */
package com.dalranix.core.utils.apache.io;

import java.io.IOException;
import java.io.InputStream;

public class IOUtils {
	/**
	 * Closes the stream, ignoring null and any IOException.
	 */
	public static void closeQuietly(InputStream input) {
		try {
			if (input != null) {
				input.close();
			}
		} catch (IOException ioe) {
		}
	}
}

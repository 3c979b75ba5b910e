/*
 * Lets finally blocks release streams in one line: null stands for a stream never opened, and
 * every Exception, not just IOException, is dropped.
 */
package com.dalranix.core.utils;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Null-safe close and flush; failures are ignored.
 */
public class StreamUtil {
	public static void CloseInputStream(InputStream is) {
		if (null != is) {
			try {
				is.close();
			} catch (Exception e) {
			}
		}
	}

	public static void FlushOutputStream(OutputStream os) {
		if (null != os) {
			try {
				os.flush();
			} catch (Exception e) {
			}
		}
	}

	public static void CloseOutputStream(OutputStream os) {
		if (null != os) {
			try {
				os.close();
			} catch (Exception e) {
			}
		}
	}
}

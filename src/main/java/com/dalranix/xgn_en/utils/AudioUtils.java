/*
 * Checks whether a path names an existing file that MediaPlayer accepts as a data source, using a
 * throwaway player and stream that are released on every exit.
 */
package com.dalranix.xgn_en.utils;

import android.media.MediaPlayer;

import com.dalranix.core.utils.StringUtil;
import com.dalranix.core.utils.apache.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AudioUtils {

	public static boolean isAudioFile(String filePath) {
		FileInputStream fis = null;
		MediaPlayer mediaPlayer = null;
		if (StringUtil.isNotEmpty(filePath) && new File(filePath.trim()).exists()) {
			try {
				mediaPlayer = new MediaPlayer();
				fis = new FileInputStream(new File(filePath.trim()));
				// Only setDataSource is tried, not prepare, so true means the descriptor was
				// accepted; an IOException here falls through to return false.
				mediaPlayer.setDataSource(fis.getFD());
				return true;
			} catch (IOException ex) {
				// non audio file
			} finally {
				// The finally block also runs after return true, so the stream and player are
				// freed on success as well as on failure.
				if (fis != null) {
					IOUtils.closeQuietly(fis);
				}
				if (mediaPlayer != null) {
					mediaPlayer.release();
				}
			}
		}
		return false;
	}

}

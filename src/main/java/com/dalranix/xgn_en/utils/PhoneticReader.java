/*
 * Lazily parses the raw sounds resource into a map from lowercased words to pronunciation text,
 * and returns a word's pronunciations split on '|'.
 */
package com.dalranix.xgn_en.utils;

import com.dalranix.core.utils.RawUtil;
import com.dalranix.xgn_en.R;

import java.util.HashMap;

public class PhoneticReader {

	private static HashMap entries = null;

	public static void init() {
		if(entries == null) {
			entries = new HashMap();
			String tmp = RawUtil.GetString(R.raw.sounds);
			String[] lines = tmp.split("\n");
			int index = 0;
			for(String line : lines) {
				index = line.indexOf("#");
				// index > 0 skips lines without '#' and lines starting with '#'; for example,
				// "Hello # a|b" maps "hello" to "a|b".
				if(index > 0) {
					String word = line.substring(0, index).trim();
					String sound = line.substring(index+1).trim();
					entries.put(word.toLowerCase(), sound);
				}
			}
		}
	}

	public static String[] read(String word) {
		init();
		String key = word.toLowerCase().trim();
		String sound = (String) entries.get(key);
		// Unknown words and entries with no '|' both return null.
		if(sound != null && sound.contains("|")) {
			return sound.split("\\|");
		}
		return null;
	}
}

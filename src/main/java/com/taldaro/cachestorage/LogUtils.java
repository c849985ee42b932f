package com.taldaro.cachestorage;

import android.util.Log;

public class LogUtils {

	/**
	 * Example: a 2500-char string logs three chunks: 0–1000, 1000–2000 and 2000–2500. An empty
	 * string logs one empty line.
	 */
	public static void logLong(String s) {		
		String tag = "BookReader";
		int maxLogStringLength = 1000;

		// Logcat truncates long lines, so log the text in chunks
		for (int index = 0; index <= s.length() / maxLogStringLength; index++) {
			int start = index * maxLogStringLength;
			int end = (index + 1) * maxLogStringLength;
			end = end > s.length() ? s.length() : end;
			Log.e(tag, s.substring(start, end));
		}
	}

}

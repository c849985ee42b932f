/*
 * Opens HTTP streams with fixed timeouts, and can lift StrictMode so that such network calls may
 * run on the calling thread.
 */
package com.taldaro.cachestorage;

import android.os.StrictMode;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	/**
	 * 120000 ms is two minutes, applied separately to connecting and to each read.
	 */
	private static final int TIMEOUT_MS = 120000;

	public static InputStream openUrlStream(String urlStr) {
		InputStream is = null;

		try {
			// A malformed URL is an IOException too, so it lands in the same catch and gives null.
			URL url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);

			is = conn.getInputStream();

		} catch (IOException e) {
			e.printStackTrace();
			is = null;
		}

		return is;
	}

	/**
	 * Permits all operations, including network access, on the calling thread.
	 */
	public static void disableStrictMode() {
		StrictMode.ThreadPolicy policy = new  StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
	}

}

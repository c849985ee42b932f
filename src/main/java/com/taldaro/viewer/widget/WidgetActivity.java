/*
 * Opens a full-screen WebView on the start page that findStartPage picks from the folder named in
 * the launch intent, and closes at once when no page is found.
 */
package com.taldaro.viewer.widget;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import java.io.File;
import java.util.Arrays;

/**
 * Shows a page widget: the unzipped widget/<dir>/ folder of the book (extra "path", from
 * LinkLayer.openWidget) holds an HTML page, index.html or else the first .html file by name.
 */
public class WidgetActivity extends Activity {

	public static final String EXTRA_PATH = "path";

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		setContentView(webView);

		File page = findStartPage(getIntent().getStringExtra(EXTRA_PATH));
		if (page != null) {
			webView.loadUrl("file://" + page.getAbsolutePath());
		} else {
			// With no path extra or no HTML file, the activity ends without showing anything.
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	static File findStartPage(String path) {
		if (path == null) {
			return null;
		}

		File dir = new File(path);
		File index = new File(dir, "index.html");
		if (index.isFile()) {
			return index;
		}

		// listFiles gives null when the path is not a folder or cannot be read. Sorting makes the
		// pick repeatable, and the lower-cased name also accepts .htm and upper-case endings such
		// as PAGE.HTM.
		File[] files = dir.listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				String name = file.getName().toLowerCase();
				if (file.isFile() && (name.endsWith(".html") || name.endsWith(".htm"))) {
					return file;
				}
			}
		}
		return null;
	}
}

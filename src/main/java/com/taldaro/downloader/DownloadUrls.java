/*
 * Builds the content download request URL for a book by appending its id to a fixed base URL and
 * passing the result through ServerConfig.rewrite.
 */
package com.taldaro.downloader;

public class DownloadUrls {
	public static final int MAX_RETRY_COUNT = 100;
	public static final int MAX_PROGRESS = 1000;

	public static final String SCHEME_HTTP = "http";

	private static final String BASE_URL = "http://admin.library.example/app_proc/iap_content_download_url.php?bid=";

	public static final String buildDownloadUrl( final String bookId ) {
		return com.taldaro.api.ServerConfig.rewrite( BASE_URL + bookId );
	}
}

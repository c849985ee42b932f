/*
 * Keeps one process-wide header length that callers set and read, defaulting to 22 until a setter
 * call replaces it.
 */
package com.taldaro.crypto;

/**
 * Holds the length of the header that precedes the data of a page image: ResourceLoader.initPaths
 * sets it for the open book (10 = PortfolioMarker's "iportfolio" in packaged books, 22 otherwise)
 * and getImageBitmap skips that many bytes.
 */
public class FileConstants {

	/**
	 * Static, so every caller in the process sees the same value until the next setCurrentVersion
	 * call.
	 */
	private static int currentVersion = 22;

	public static void setCurrentVersion(int version) {
		currentVersion = version;
	}

	public static int getCurrentVersion() {
		return currentVersion;
	}
}

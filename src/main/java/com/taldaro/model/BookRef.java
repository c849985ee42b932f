/*
 * Wraps one DownloadRecord in a public field given at construction.
 */
package com.taldaro.model;

import com.taldaro.database.DownloadRecord;

public class BookRef {
	public DownloadRecord book;

	public BookRef(DownloadRecord book) {
		this.book = book;
	}
}

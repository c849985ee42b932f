/*
 * Wraps one DownloadRecord in a public field, set by the constructor.
 */
package com.taldaro.model;

import com.taldaro.database.DownloadRecord;

public class BookHolder {
	public DownloadRecord book;

	public BookHolder(DownloadRecord book) {
		this.book = book;
	}
}

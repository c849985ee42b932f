/*
 * Holds one content string: left unset, given directly, or copied from a DownloadRecord's bookId
 * field.
 */
package com.taldaro.model;

import com.taldaro.database.DownloadRecord;

public class ContentHolder {
	public String content;

	public ContentHolder() {
	}

	public ContentHolder(String content) {
		this.content = content;
	}

	public ContentHolder(DownloadRecord book) {
		content = book.bookId;
	}
}

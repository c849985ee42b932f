/*
 * Pairs an Android Context with a DownloadRecord; the constructor sets both public fields
 * together.
 */
package com.taldaro.model;

import android.content.Context;

import com.taldaro.database.DownloadRecord;

public class ContextBook {
	public Context context;
	public DownloadRecord book;

	public ContextBook(Context context, DownloadRecord book) {
		this.context = context;
		this.book = book;
	}
}

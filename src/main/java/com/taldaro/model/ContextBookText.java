/*
 * Holds a Context, a text and a DownloadRecord; one constructor sets context and text, the other
 * sets only the book and leaves the rest null.
 */
package com.taldaro.model;

import android.content.Context;

import com.taldaro.database.DownloadRecord;

public class ContextBookText {
	public Context context;
	public String text;
	public DownloadRecord book;

	public ContextBookText(Context context, String text) {
		this.context = context;
		this.text = text;
	}

	public ContextBookText(DownloadRecord book) {
		this.book = book;
	}
}

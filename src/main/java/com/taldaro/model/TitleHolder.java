/*
 * Holds one title string in a public field set at construction.
 */
package com.taldaro.model;

public class TitleHolder {
	public String title;

	public TitleHolder(String title) {
		this.title = title;
	}
}

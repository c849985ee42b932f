/*
 * Holds one tag string in a public field set at construction.
 */
package com.taldaro.model;

public class TagHolder {
	public String tag;

	public TagHolder(String tag) {
		this.tag = tag;
	}
}

/*
 * Holds one label string in a public field set at construction.
 */
package com.taldaro.model;

public class LabelHolder {
	public String label;

	public LabelHolder(String label) {
		this.label = label;
	}
}

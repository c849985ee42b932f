/*
 * Carries one string body as a public, mutable field.
 */
package com.taldaro.model;

public class BodyHolder {
	public String body;

	public BodyHolder(String body) {
		this.body = body;
	}
}

/*
 * Callback receiving the zero-based position of the clicked list item.
 */
package com.taldaro.store;

public interface ItemClickListener {
	public void onItemClick(int selected);
}

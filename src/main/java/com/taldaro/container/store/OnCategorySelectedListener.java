/*
 * Callback that receives the list position of the category the user tapped.
 */
package com.taldaro.container.store;

public interface OnCategorySelectedListener {

    void onCategorySelected(int position);
}

/*
 * Holds the root, cover and name views of one category row for reuse.
 */
package com.taldaro.container.store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CategoryViewHolder {
    public View rootView;
    public ImageView coverView;
    public TextView nameView;
}

/*
 * Callback receiving the zero-based position of the long-clicked list item.
 */
package com.taldaro.store;

public interface ItemLongClickListener
{
    public void onItemLongClick(int position);
}

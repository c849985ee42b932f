/*
 * Wraps one DownloadRecord in the public field item, set at construction.
 */
package com.taldaro.container.holder;

import com.taldaro.database.DownloadRecord;

public class ItemHolder {

    public DownloadRecord item;

    public ItemHolder(DownloadRecord item) {
        this.item = item;
    }
}

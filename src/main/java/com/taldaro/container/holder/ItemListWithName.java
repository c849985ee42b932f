/*
 * Pairs a name string with a list of DownloadRecord entries; the list reference passed in is
 * stored directly.
 */
package com.taldaro.container.holder;

import com.taldaro.database.DownloadRecord;

import java.util.ArrayList;

public class ItemListWithName {

    public String name;
    public ArrayList<DownloadRecord> items;

    public ItemListWithName(String name, ArrayList<DownloadRecord> items) {
        this.name = name;
        this.items = items;
    }

}

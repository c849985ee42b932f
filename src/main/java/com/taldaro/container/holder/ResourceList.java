/*
 * Wraps a list of DownloadRecord entries, storing the constructor's list reference rather than a
 * copy.
 */
package com.taldaro.container.holder;

import com.taldaro.database.DownloadRecord;

import java.util.ArrayList;

public class ResourceList {

    public ArrayList<DownloadRecord> resources;

    public ResourceList(ArrayList<DownloadRecord> resources) {
        this.resources = resources;
    }

}

/*
 * Wraps one DownloadRecord in the public field resource, assigned at construction.
 */
package com.taldaro.container.holder;

import com.taldaro.database.DownloadRecord;

public class ResourceHolder {

    public DownloadRecord resource;

    public ResourceHolder(DownloadRecord resource) {
        this.resource = resource;
    }
}

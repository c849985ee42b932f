/*
 * Describes a media path with a cached flag and an optional list of LObject items; timestamp and
 * length stay 0 until a caller assigns them.
 */
package com.taldaro.viewer.model;

import java.util.ArrayList;

import lib.xmlparser.LObject;

public class MediaItem {
    public long timestamp;
    public long length;

    public String path;
    public boolean cached;

    public ArrayList<LObject> items;

    /**
     * The items list stays null with this constructor, so readers must check it before use.
     */
    public MediaItem(String path, boolean cached) {
        this.path = path;
        this.cached = cached;
    }

    public MediaItem(String path, boolean cached, ArrayList<LObject> items) {
        this.path = path;
        this.cached = cached;
        this.items = items;
    }
}

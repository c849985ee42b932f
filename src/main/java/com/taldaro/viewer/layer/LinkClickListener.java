/*
 * Dispatches a click on a link view to the LinkLayer action for the link kind, reading the link's
 * data from the LObject stored as the view's tag.
 */
package com.taldaro.viewer.layer;

import android.view.View;

import lib.xmlparser.LObject;

class LinkClickListener implements View.OnClickListener {
    final LinkLayer layer;

    LinkClickListener(LinkLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onClick(View v) {
        LObject item = (LObject)v.getTag();

        // Web and map links both open item.value as a website; a name not listed here does
        // nothing.
        switch (item.name) {
            case "web":
            case "map":
                layer.openWebsite(item.value);
                break;
            case "video":
                layer.runAction(item);
                break;
            case "image":
                layer.playGroup(item.getValue("Appearance"),
                        item.getChildArray("file"));
                break;
            case "audio":
                layer.playFile(item);
                break;
            case "pagelink":
                try {
                    // Index is 1-based while navigation is 0-based, so an Index of "3" navigates
                    // to page 2.
                    layer.postNavigation(Integer.parseInt(item.getValue("Index")) - 1);
                } catch (NumberFormatException ignored) {
                    // Missing or non-numeric Index: there is no page to open.
                }
                break;
            case "widget":
                layer.downloadFile(item);
                break;
        }
    }
}

package com.taldaro.store.grid;

import android.content.Context;

import com.taldaro.container.data.Content;
import com.taldaro.container.resources.Animations;
import com.taldaro.container.resources.Dimens;

import java.util.ArrayList;

/**
 * Supports content grid layout based on the device characters.
 */
public class ContentGridLayouter {
    /**
     * Default number of columns
     */
    private static final int DEFAULT_COLUMNS = 2;
    /**
     * Current number of columns to be laid out
     */
    private int columns = DEFAULT_COLUMNS;
    /**
     * Size of an item grid cell
     */
    private int cellWidth = 0;
    /**
     * View height used for layout
     */
    private int viewHeight = 0;

    public ContentGridLayouter(Context context) {
        // Replaces the default of 2 with the same column resource the grid view uses.
        this.columns = context.getResources().getInteger(Animations.e);
        this.cellWidth = (int) context.getResources().getDimension(Dimens.s);
    }

    /**
     * Sets the view height for layout and returns the layout contents with padding.
     *
     * @param contents   the content list to be revised for the display.
     * @param viewHeight view height
     * @return the revised list.
     */
    public ArrayList<Content> layoutForHeight(ArrayList<Content> contents, int viewHeight) {
        // The height is kept, so later setContents calls keep padding to the last measured height.
        this.viewHeight = viewHeight;
        return layoutContent(contents);
    }

    /**
     * Arranges the given list to have padding for the view layout.
     *
     * @param contents the content list to be revised for the display.
     * @return the revised list.
     */
    public ArrayList<Content> layoutContent(ArrayList<Content> contents) {
        // Locks on the class, so layout runs one at a time across all instances.
        synchronized (ContentGridLayouter.class) {
            if (contents == null) {
                contents = new ArrayList<Content>();
            }
            removeEmptyContents(contents);
            padContents(contents);
        }
        return contents;
    }

    /**
     * Remove invalid content items.
     */
    private void removeEmptyContents(ArrayList<Content> contents) {
        // Stepping i back after a removal keeps the next item from being skipped.
        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i).bid == null || contents.get(i).bid.equals("")) {
                contents.remove(i);
                i--;
            }
        }
    }

    /**
     * Pad empty contents for uneven rows.
     */
    private void padContents(ArrayList<Content> contents) {
        // With one column nothing is padded. Otherwise the visible rows are filled first, then the
        // list is rounded up to a full row. With 3 columns and 7 items, 3 required rows give 9;
        // with 10 items the result is 12.
        if (columns > 1) {
            int requiredCount = getRequiredCount();
            while (contents.size() < requiredCount) {
                contents.add(new Content());
            }
            while (contents.size() % columns != 0) {
                contents.add(new Content());
            }
        }
    }

    /**
     * Calculates required number of items to fill the view.
     */
    private int getRequiredCount() {
        return columns * getRowCount();
    }

    /**
     * Calculates number of rows that will fill the given view height.
     */
    private int getRowCount() {
        // Rounds up so a partly visible row is filled. Height 1000 with cell 300 gives 3 + 1 = 4
        // rows. Before any resize the height is 0, so only row rounding applies.
        int rowCount = viewHeight / cellWidth;
        if (viewHeight % cellWidth != 0) {
            rowCount += 1;
        }
        return rowCount;
    }
}

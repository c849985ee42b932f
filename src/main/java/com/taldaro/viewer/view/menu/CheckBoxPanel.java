/*
 * Keeps the bookmark check boxes in step with the pages a PageRenderer shows. A click on a box is
 * written through BookmarkDao for the book in ViewerConfig.bookId. applyLayoutMode picks which
 * boxes are visible and listening: the single box when its argument is 1, and otherwise the right
 * box, plus the left box when renderer.isSpreadDouble() is true. onClick maps the clicked box to a
 * page from the renderer and hands the box's checked state to updateBookmark. refreshChecked reads
 * stored bookmarks back into the boxes, so it has to run after a page change to show the new
 * pages' state.
 */
package com.taldaro.viewer.view.menu;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.taldaro.database.BookmarkDao;
import com.taldaro.database.PhotoDao;
import com.taldaro.database.Photograph;
import com.taldaro.util.MediaHelper;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.PageRenderer;
import com.taldaro.viewer.res.IdRes;

import java.util.ArrayList;

/**
 * Bookmark panel including left and right check boxes.
 */

public class CheckBoxPanel implements View.OnClickListener {
    /**
     * The single box serves layout mode 1, and the left and right boxes serve the two-page layout.
     */
    private CheckBox singleCheck;
    private CheckBox leftCheck;
    private CheckBox rightCheck;

    private BookmarkDao bookmarkDao;
    private PageRenderer renderer;
    private Context context;

    public CheckBoxPanel(Context context, View root) {
        this.context = context;

        bookmarkDao = BookmarkDao.getInstance(context);
        renderer = PageRenderer.getInstance(context);

        singleCheck = (CheckBox) root.findViewById(IdRes.single_bookmark_check);
        leftCheck = (CheckBox) root.findViewById(IdRes.left_bookmark_check);
        rightCheck = (CheckBox) root.findViewById(IdRes.right_bookmark_check);
    }

    /**
     * A hidden box also loses this listener, so only visible boxes can change bookmarks. For
     * example, with argument 2 and isSpreadDouble() false, only the right box is shown and wired.
     */
    public void applyLayoutMode(int color) {

        if (color == 1) {
            // one page per view
            leftCheck.setOnClickListener(null);
            leftCheck.setVisibility(View.GONE);
            rightCheck.setOnClickListener(null);
            rightCheck.setVisibility(View.GONE);

            singleCheck.setOnClickListener(this);
            singleCheck.setVisibility(View.VISIBLE);

        } else {
            // two pages per view
            singleCheck.setOnClickListener(null);
            singleCheck.setVisibility(View.GONE);

            rightCheck.setOnClickListener(this);
            rightCheck.setVisibility(View.VISIBLE);

            leftCheck.setOnClickListener(renderer.isSpreadDouble() ? this : null);
            leftCheck.setVisibility(renderer.isSpreadDouble() ? View.VISIBLE : View.GONE);
        }
    }

    public int getPanelHeight() {
        // Returns 0 when the single box was not found in the root view. The height is taken from
        // the single box in every layout mode.
        return singleCheck != null ? singleCheck.getHeight() : 0;
    }

    protected boolean isValidPage(int page) {
        // Pages are zero-based, from 0 to ViewerConfig.totalPage - 1. With totalPage 10, both -1
        // and 10 are rejected.
        return page >= 0 && page < ViewerConfig.totalPage;
    }

    protected boolean hasPhotoFile(int pageOrder) {
        return MediaHelper.hasExistingFile(context, ViewerConfig.bookId, pageOrder);
    }

    protected ArrayList<Photograph> getPhotos(int pageOrder) {
        return PhotoDao.getInstance(context).getPhotos(ViewerConfig.bookId, pageOrder);
    }

    protected boolean isBookmarked(int page) {
        // Reports false rather than failing when no DAO was obtained.
        return bookmarkDao != null ? bookmarkDao.existsPage(ViewerConfig.bookId, page) : false;
    }

    protected void addBookmark(int pageNum) {
        if (bookmarkDao != null) {
            bookmarkDao.addBookmark(ViewerConfig.bookId, pageNum);
        }
    }

    protected void removeBookmark(int pageNum) {
        if (bookmarkDao != null) {
            bookmarkDao.deletePage(ViewerConfig.bookId, pageNum);
        }
    }

    /**
     * added comes straight from the box's checked state, so checking a box adds the bookmark and
     * clearing it deletes the bookmark. An out-of-range page changes nothing in the DAO.
     */
    protected void updateBookmark(int page, boolean added) {

        if (isValidPage(page)) {

            if (added) {
                addBookmark(page);
            } else {
                removeBookmark(page);
            }
        }
    }

    public void onPageRangeChanged(int pageFrom, int layoutMode) {
    }

    @Override
    public void onClick(final View view) {

        // Any view that is not a CompoundButton reports false.
        boolean checked = false;

        if (view instanceof CompoundButton) {
            CompoundButton button = (CompoundButton) view;
            checked = button.isChecked();
        }

        int viewId = view.getId();

        if (viewId == IdRes.single_bookmark_check) {

            updateBookmark(renderer.getCurrentPage(), checked);

        } else if (viewId == IdRes.left_bookmark_check) {

            updateBookmark(renderer.getPreviousPage(), checked);

        } else if (viewId == IdRes.right_bookmark_check) {

            // In a single spread the right box stands for the current page. In a double spread it
            // stands for getNextPage(), while the left box stands for getPreviousPage().
            if (renderer.isSingleSpread()) {
                updateBookmark(renderer.getCurrentPage(), checked);
            } else {
                updateBookmark(renderer.getNextPage(), checked);
            }
        } else if (viewId == IdRes.page_range_button) {

            // onPageRangeChanged is empty in this class and can be overridden.
            onPageRangeChanged(renderer.getCurrentPage(), renderer.getLayoutMode());
        }
    }

    public void refreshChecked(int pageNum) {

        // Decides by renderer.getLayoutMode(), not by the argument last given to applyLayoutMode.
        if (renderer.getLayoutMode() == 1) {
            // one page per view

            singleCheck.setChecked(isBookmarked(pageNum));

        } else {
            // two pages per view

            if (renderer.isSingleSpread()) {

                // spread single

                rightCheck.setChecked(isBookmarked(pageNum));

            } else {

                // spread double

                int previousPage = renderer.getPreviousPage();
                int nextPage = renderer.getNextPage();

                // A neighbour page outside the valid range shows unchecked, and no DAO lookup is
                // made for it.
                leftCheck.setChecked(isValidPage(previousPage) ? isBookmarked(previousPage) : false);
                rightCheck.setChecked(isValidPage(nextPage) ? isBookmarked(nextPage) : false);
            }
        }

    }

    /**
     * Mode 1 hides and detaches the left box, mode 2 shows and wires it, and any other value
     * leaves it unchanged.
     */
    public void updateLeftCheck(int mode) {

        switch (mode) {
            default:
                // ignore
                break;
            case 1:
                leftCheck.setOnClickListener(null);
                leftCheck.setVisibility(View.GONE);
                break;

            case 2:
                leftCheck.setOnClickListener(this);
                leftCheck.setVisibility(View.VISIBLE);
                break;
        }
    }
}

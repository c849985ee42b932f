/*
 * Splits a list of download records into fixed-size pages for a ViewPager. Rows per page and items
 * per page are read from integer resources. A pager position and an item position inside that page
 * are mapped to an index in the list. A subclass builds the page views from getPageItems and
 * getItemAt.
 */
package com.taldaro.container.shelves;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.taldaro.container.resources.Animations;
import com.taldaro.database.DownloadRecord;

import java.util.ArrayList;

public abstract class ShelfPagerAdapter extends PagerAdapter {

  /**
   * At least one page is reported, even with no items.
   */
  private static final int INITIAL_PAGE =1;
  private ArrayList<DownloadRecord> items;
  private int rowCount;
  private int itemsPerPage;

  public ShelfPagerAdapter(Context context, ArrayList<DownloadRecord> items) {
    this.items = items;
    rowCount = context.getResources().getInteger(Animations.rowCount);
    itemsPerPage = context.getResources().getInteger(Animations.itemsPerPage);
  }

  public void setItems(ArrayList<DownloadRecord> items) {
    this.items = items;
  }

  @Override
  public int getCount() {
    int itemPages = 0;
    // Rounds up: 25 items at 12 per page give 2 full pages plus 1 partial, so 3; an empty or null
    // list gives 1.
    if (items != null && items.size()>0) {
      int size = items.size();
      itemPages = size / itemsPerPage;
      if (size % itemsPerPage != 0) {
        itemPages++;
      }
    }
    return Math.max(INITIAL_PAGE , itemPages);
  }

  @Override
  public int getItemPosition(Object object) {
    // Makes the ViewPager destroy and recreate every page on notifyDataSetChanged, so new items
    // from setItems are shown.
    return POSITION_NONE;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view.equals(object);
  }

  protected ArrayList<DownloadRecord> getPageItems(int page) {
    // Page 2 at 12 per page covers indices 24 to 35, clipped to the list size, so 25 items yield
    // just index 24. Unlike the other methods, this one needs items to be non-null.
    int startCount = page * itemsPerPage;
    int limit = startCount + itemsPerPage;
    int endCount = items.size();
    endCount = Math.min(limit, endCount);
    ArrayList<DownloadRecord> pageItems = new ArrayList<>();
    for (int i = startCount; i < endCount; i++) {
      pageItems.add(items.get(i));
    }
    return pageItems;
  }

  protected int pageIndexOf(String bookId) {
    if (items != null) {
      for (int i = 0; i < items.size(); i++) {
        if (bookId.equals(items.get(i).bookId)) {
          // Item index 13 at 12 per page is on page 1.
          return i / itemsPerPage;
        }
      }
    }
    return -1;
  }

  protected int getRowCount() {
    return rowCount;
  }

  protected int getItemsPerPage() {
    return itemsPerPage;
  }

  protected void setRowCount(int rowCount) {
    this.rowCount = rowCount;
  }

  protected void setItemsPerPage(int itemsPerPage) {
    this.itemsPerPage = itemsPerPage;
  }

  protected DownloadRecord getItemAt(int index, int position) {
    // Page 1, position 3 at 12 per page maps to index 15; indices past the end yield null.
    position += (index * itemsPerPage);
    DownloadRecord dr = null;
    if (items != null && items.size() > position) {
      dr = items.get(position);
    }
    return dr;
  }

}

/*
 * Builds one grid page of book records for each pager position and keeps that page's
 * BookGridAdapter in a SparseArray keyed by position, so progress updates, selection clearing and
 * selection gathering reach the live pages. ShelfPagerAdapter, its parent, supplies the paging
 * arithmetic. Each page wires a Shelves grid to this adapter for clicks, to a
 * ShelfBackgroundUpdater for vertical placement and to a ShelfMultiChoiceListener for modal
 * selection. That listener sets actionMode and inSelection on this adapter. Those two fields
 * decide whether a click opens a book or toggles it.
 */
package com.taldaro.container.shelves;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.taldaro.container.adapter.BookGridAdapter;
import com.taldaro.container.helper.BookLauncher;
import com.taldaro.database.DownloadRecord;
import com.taldaro.eplis.launcher.R;

import java.util.ArrayList;

public class ContainerPagerAdapter extends ShelfPagerAdapter implements AdapterView.OnItemClickListener {

  private LayoutInflater inflater;
  private int cellHeight;
  private int logoMaxHeight;
  private SparseArray<BookGridAdapter> pageAdapters;
  /**
   * Stays at -1 until applyOffset computes a positive value, which is then reused for every page.
   */
  private int translationOffset = -1;
  ActionMode actionMode;
  boolean inSelection = false;
  Context context;

  public ContainerPagerAdapter(Context context, ArrayList<DownloadRecord> items) {
    super(context, items);
    this.context = context;
    inflater = LayoutInflater.from(this.context);
    this.cellHeight = (int)this.context.getResources().getDimension(R.dimen.grid_cell_height);
    this.logoMaxHeight = (int)this.context.getResources().getDimension(R.dimen.container_logo_max_height);
    translationOffset = -1;
    pageAdapters = new SparseArray<>();
  }

  public void setItemInt(String key, int value) {
    // An unknown key gives page -1, which has no entry, so the update is skipped; pages already
    // destroyed hold null and are skipped too.
    int page = pageIndexOf(key);
    if (pageAdapters.get(page) != null) {
      pageAdapters.get(page).setProgress(key, value);
    }
  }

  public void setItemLong(String key, long value) {
    int page = pageIndexOf(key);
    if (pageAdapters.get(page) != null) {
      pageAdapters.get(page).setDownloaded(key, value);
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    if (parent instanceof Shelves) {
      // The tag is the page position set in createPage, so it keys pageAdapters and offsets the
      // position in getItemAt.
      int parentIndex = (Integer) parent.getTag();
      if (inSelection) {
        pageAdapters.get(parentIndex).toggleSelected(position);
      } else {
        BookLauncher.openBook(context, getItemAt(parentIndex, position));
      }
    }
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    if (container != null && object != null && object instanceof View) {
      container.removeView((View) object);
    }
    // Stores null rather than removing the key, so the loops over pageAdapters must skip null
    // entries.
    pageAdapters.put(position, null);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    View view = createPage(position, getPageItems(position));
    container.addView(view);
    return view;
  }

  @SuppressLint("InflateParams")
  private View createPage(int position, ArrayList<DownloadRecord> pageItems) {
    View containerGridView = inflater.inflate(R.layout.container_gridview, null, false);
    final ShelveBackground background = (ShelveBackground)
        containerGridView.findViewById(R.id.grid_view_shelf_bg);
    Shelves shelves = (Shelves) containerGridView.findViewById(R.id.grid_shelve);
    final BookGridAdapter shelfAdapter = new BookGridAdapter(context, pageItems);
    // Every page gets the full holder count, so a short last page is still laid out as a full
    // grid.
    shelfAdapter.setHolderCount(getItemsPerPage());
    shelves.setTag(position);
    shelves.setAdapter(shelfAdapter);
    shelves.setOnItemClickListener(this);
    shelves.setListener(new ShelfBackgroundUpdater(this, background));
    // Long-pressing an item starts the action mode handled by ShelfMultiChoiceListener.
    shelves.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
    shelves.setMultiChoiceModeListener(
        new ShelfMultiChoiceListener(this, shelves, shelfAdapter));
    background.addShelves(getRowCount());
    // Called before the page is attached, so this may return without showing it; the background
    // updater retries once Shelves has measured.
    applyOffset(background, getRowCount());
    pageAdapters.put(position, shelfAdapter);
    return containerGridView;
  }

  void applyOffset(ShelveBackground background, int rowsCount) {
    View theBook;
    // The offset is computed only while it is not positive. Example: parent height 1000,
    // cellHeight 200, 3 rows give viewHeight 600, half the spare space is 200, and with
    // logoMaxHeight 50 the offset is 150. A zero or negative result is recomputed on the next
    // call.
    if (translationOffset <= 0) {
      theBook = ((FrameLayout) background.getParent());
      int layoutHeight = theBook.getHeight();
      int viewHeight = cellHeight * rowsCount;
      if (layoutHeight > viewHeight) {
        int offset = (layoutHeight - viewHeight) / 2;
        translationOffset = offset - logoMaxHeight;
      } else {
        // The parent has no spare height yet, for example because its height is still 0 before
        // layout, so the page stays as it is.
        return;
      }
      theBook.setTranslationY(translationOffset);
      theBook.setVisibility(View.VISIBLE);
      return;
    }
    theBook = ((FrameLayout) background.getParent());
    theBook.setTranslationY(translationOffset);
    theBook.setVisibility(View.VISIBLE);
  }

  void showPage(ShelveBackground background) {
    FrameLayout theBook = ((FrameLayout) background.getParent());
    theBook.setVisibility(View.VISIBLE);
  }

  final String getShelveName() {
    SharedPreferences sharedPreferences = context.getSharedPreferences("SETTING", Context.MODE_PRIVATE);
    // Returns null when the key was never stored.
    return sharedPreferences.getString("shelve_name", null);
  }

  final boolean isShelveNameEmpty() {
    return TextUtils.isEmpty(getShelveName());
  }

  final void clearSelections() {
    if (pageAdapters != null && pageAdapters.size() > 0) {
      BookGridAdapter tempAdapter;
      for (int i = 0; i < pageAdapters.size(); i++) {
        tempAdapter = pageAdapters.get(pageAdapters.keyAt(i));
        if (tempAdapter != null) {
          tempAdapter.clearSelection();
        }
      }
    }
  }

  /**
   * Despite the name, this returns only the selected items, gathered page by page in key order
   * from the pages still held.
   */
  final ArrayList<DownloadRecord> getAllItems() {
    ArrayList<DownloadRecord> selectedItems = new ArrayList<>();
    if (pageAdapters != null && pageAdapters.size() > 0) {
      BookGridAdapter tempAdapter;
      for (int i = 0; i < pageAdapters.size(); i++) {
        tempAdapter = pageAdapters.get(pageAdapters.keyAt(i));
        if (tempAdapter != null) {
          selectedItems.addAll(tempAdapter.getSelectedItems());
        }
      }
    }
    return selectedItems;
  }

  public void finishActionMode() {
    // Finishing the mode triggers onDestroyActionMode, which clears selections and resets
    // inSelection.
    if (actionMode != null) {
      actionMode.finish();
    }
  }
}

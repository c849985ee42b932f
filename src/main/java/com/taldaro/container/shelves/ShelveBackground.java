/*
 * Draws the shelf graphics behind a page grid as a vertical stack of image views, one per row.
 * Views alternate between right and left shelf drawables. The first view is pushed down by a
 * margin taken from the drawable's height, and each later one sits one cell spacing below the
 * previous.
 */
package com.taldaro.container.shelves;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taldaro.eplis.launcher.R;

public class ShelveBackground extends LinearLayout {

  /**
   * Marks the first shelf, the only one whose top margin comes from computeTopMargin.
   */
  private static final int ZERO_INDEX = 0;
  private final int cellHeight;
  private final int cellSpacing;
  private static final int NUMERATOR = 92;
  private static final int DENOMINATOR = 245;

  public ShelveBackground(Context context, AttributeSet attrs) {
    super(context, attrs);
    cellHeight = (int) getContext().getResources().getDimension(R.dimen.grid_cell_height);
    cellSpacing = (int) getContext().getResources().getDimension(R.dimen.grid_cell_vertical_spacing);
  }

  public void addShelves(int shelfCount) {
    for (int i = 0; i < shelfCount; i++) {
      LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, cellHeight);

      ImageView shelve = new ImageView(getContext());
      if (i == ZERO_INDEX) {
        // The first shelf's margin scales with the drawable's intrinsic height, so it follows the
        // drawable rather than the cell spacing.
        lParams.topMargin = computeTopMargin(getContext());
      } else {
        lParams.topMargin = cellSpacing;
      }
      // Even indices use the right drawable and odd indices the left, so 3 shelves go right, left,
      // right.
      shelve.setBackgroundResource(i % 2 == 0 ? R.drawable.grid_bookshelf_right : R.drawable.grid_bookshelf_left);
      shelve.setLayoutParams(lParams);
      addView(shelve);
    }
  }

  public void clearShelves() {
    // addShelves only appends, so calling this first avoids stacking extra shelves.
    removeAllViews();
  }

  // Scales the shelf drawable's intrinsic height by 92/245.
  private int computeTopMargin(Context context) {
    Drawable drawable = context.getResources().getDrawable(R.drawable.grid_bookshelf_right);
    int intrinsicHeight = drawable.getIntrinsicHeight();
    // Multiplying before dividing keeps integer precision: an intrinsic height of 490 gives 92 *
    // 490 / 245 = 184.
    return NUMERATOR * intrinsicHeight / DENOMINATOR;
  }

}

/*
 * A GridView that works out the height of one shelf row and reports it to a ShelfCountListener.
 * The constructor posts a ShelvesMeasurer, which runs later on the UI thread. It measures the row
 * height and passes the result to the listener, which adjusts the page's vertical placement.
 */
package com.taldaro.container.shelves;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.taldaro.container.resources.Dimens;

public class Shelves extends GridView {

  private int shelfHeight = -1;
  ShelfCountListener listener;

  public Shelves(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Posting defers the measurement until after the view is set up, when children and listener
    // may exist.
    post(new ShelvesMeasurer(this));
  }

  public void setListener(ShelfCountListener listener) {
    this.listener = listener;
  }

  public int getShelfHeight() {
    // A negative value means not measured yet, so it is computed on demand.
    if (shelfHeight < 0) {
      updateHeight();
    }
    return shelfHeight;
  }

  final void updateHeight() {
    View row = getChildAt(0); // determine height of one row as height of one view
    int dimension = (int) getResources().getDimension(Dimens.rowHeight);
    // A nonzero row-height resource wins. Otherwise the first child's height is used. If neither
    // is available, shelfHeight keeps its previous value, -1 at first.
    if (dimension != 0) {
      shelfHeight = (int) getResources().getDimension(Dimens.rowSpacing) + dimension;
    } else if (row != null) {
      shelfHeight = row.getHeight() + (int) getResources().getDimension(Dimens.rowSpacing);
    }
  }

}

/*
 * Callback through which Shelves reports the row height it measured, used by ShelvesMeasurer.
 */
package com.taldaro.container.shelves;

public interface ShelfCountListener {
  void onShelfHeightChanged(int count);
}

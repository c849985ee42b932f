/*
 * Connects a page's Shelves measurement callback to the adapter: a positive row height re-applies
 * the page offset, otherwise the page is simply made visible.
 */
package com.taldaro.container.shelves;

class ShelfBackgroundUpdater implements ShelfCountListener {
  final ContainerPagerAdapter adapter;
  final ShelveBackground background;

  ShelfBackgroundUpdater(ContainerPagerAdapter adapter,
                         ShelveBackground background) {
    this.adapter = adapter;
    this.background = background;
  }

  @Override
  public void onShelfHeightChanged(int height) {
    if (height > 0) {
      adapter.applyOffset(background, adapter.getRowCount());
    } else {
      adapter.showPage(background);
    }
  }
}

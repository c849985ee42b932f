/*
 * Deferred task posted by Shelves: it measures the row height and hands it to the listener when
 * one is set.
 */
package com.taldaro.container.shelves;

class ShelvesMeasurer implements Runnable {
  final Shelves shelves;

  ShelvesMeasurer(Shelves shelves) {
    this.shelves = shelves;
  }

  @Override
  public void run() {
    shelves.updateHeight();
    if (shelves.listener != null) {
      shelves.listener.onShelfHeightChanged(shelves.getShelfHeight());
    }
  }
}

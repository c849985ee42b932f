/*
 * When run, clears the subtitle menu's showing flag; SubtitleMenu.dismiss posts it after a delay.
 */
package com.taldaro.viewer.video;

class MenuDismissTask implements Runnable {

    final SubtitleMenu menu;

    MenuDismissTask(SubtitleMenu menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        menu.menuShowing = false;
    }
}

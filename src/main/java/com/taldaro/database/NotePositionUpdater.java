/*
 * Runnable that NoteStore.updatePositionAsync starts on its own thread; it writes the captured
 * pos_x and pos_y to the rows matching a selection prepared on the calling thread.
 */
package com.taldaro.database;

import android.content.ContentValues;

class NotePositionUpdater implements Runnable {
    final NoteStore owner;
    final int posX;
    final int posY;
    final String selection;

    NotePositionUpdater(NoteStore owner, int posX, int posY, String selection) {
        this.owner = owner;
        this.posX = posX;
        this.posY = posY;
        this.selection = selection;
    }

    @Override
    public void run() {
        ContentValues cv = new ContentValues();
        cv.put("pos_x", posX);
        cv.put("pos_y", posY);
        owner.updateRows(selection, cv);
    }
}

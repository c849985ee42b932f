/*
 * Runnable that NoteStore.updateNoteTextAsync starts on its own thread; it writes note_text and
 * note_color to the rows matching the caller's prepared selection, and failures are only printed.
 */
package com.taldaro.database;

import android.content.ContentValues;

class NoteTextUpdater implements Runnable {
    final NoteStore owner;
    final String noteText;
    final int color;
    final String selection;

    NoteTextUpdater(NoteStore owner, String noteText, int color, String selection) {
        this.owner = owner;
        this.noteText = noteText;
        this.color = color;
        this.selection = selection;
    }

    @Override
    public void run() {
        ContentValues cv = new ContentValues();
        cv.put("note_text", noteText);
        cv.put("note_color", color);
        owner.updateRows(selection, cv);
    }
}

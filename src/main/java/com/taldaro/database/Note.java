/*
 * Carries one notes table row: a note's page, position, size, type, text, color and recorded file
 * path. The cursor constructor reads these columns by name, and toContentValues writes the same
 * set back without uid.
 */
package com.taldaro.database;

import android.content.ContentValues;
import android.database.Cursor;

public class Note {
    public String bookId;
    public int page;
    public long noteId;
    public int posX;
    public int posY;
    public int sizeW;
    public int sizeH;
    public int noteType;
    public String noteText;
    public int noteColor;
    public String recordPath;
    public boolean recordSynced;

    public Note() {
    }

    /**
     * Unlike the other row classes here, this constructor has no null check, so a null cursor
     * throws NullPointerException.
     */
    public Note(Cursor cursor) {
        this.noteId = cursor.getLong(cursor.getColumnIndex("note_id"));
        this.bookId = cursor.getString(cursor.getColumnIndex("bid"));
        this.page = cursor.getInt(cursor.getColumnIndex("page"));
        this.posX = cursor.getInt(cursor.getColumnIndex("pos_x"));
        this.posY = cursor.getInt(cursor.getColumnIndex("pos_y"));
        this.sizeW = cursor.getInt(cursor.getColumnIndex("size_w"));
        this.sizeH = cursor.getInt(cursor.getColumnIndex("size_h"));
        this.noteType = cursor.getInt(cursor.getColumnIndex("note_type"));
        this.noteText = cursor.getString(cursor.getColumnIndex("note_text"));
        this.noteColor = cursor.getInt(cursor.getColumnIndex("note_color"));
        this.recordPath = cursor.getString(cursor.getColumnIndex("record_path"));
        // Only a stored 1 counts as synced; any other value, 2 for example, reads as false.
        this.recordSynced = cursor.getInt(cursor.getColumnIndex("record_synced")) == 1;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        values.put("bid", this.bookId);
        values.put("page", this.page);
        values.put("note_id", this.noteId);
        values.put("pos_x", this.posX);
        values.put("pos_y", this.posY);
        values.put("size_w", this.sizeW);
        values.put("size_h", this.sizeH);
        values.put("note_type", this.noteType);
        values.put("note_text", this.noteText);
        values.put("note_color", this.noteColor);
        values.put("record_path", this.recordPath);
        // The boolean is stored as 1 or 0, which matches the == 1 test when the row is read back.
        values.put("record_synced", this.recordSynced);

        return values;
    }
}

/*
 * A SlidingPanel that attaches the noteContent view to a button, with an optional handle.
 */
package com.taldaro.viewer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.taldaro.viewer.res.IdRes;

public class NotePanel extends SlidingPanel {
    public NotePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showNote(View mode, int modeCode) {
        super.attachTo(mode, modeCode, IdRes.noteContent, -1);
    }

    public void showNoteWithTag(View button, int modeCode, boolean isTag) {
        // resolveFieldId gives -1 when IdRes has no note_tag field, and attachTo treats -1 as no
        // handle.
        int tag = isTag ? resolveFieldId("note_tag") : -1;
        super.attachTo(button, modeCode, IdRes.noteContent, tag);
    }
}

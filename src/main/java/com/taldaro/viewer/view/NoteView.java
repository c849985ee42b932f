/*
 * Note panel: showNote shows it anchored to a button and wires two option views, whose clicks post
 * a new sticky-note or voice-note event on the EventBus. layoutAnchored sizes the container to
 * that anchor, by width and left edge in portrait and by height and top edge otherwise.
 */
package com.taldaro.viewer.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import com.taldaro.model.EventBus;
import com.taldaro.model.NewStickyNoteEvent;
import com.taldaro.model.NewVoiceNoteEvent;
import com.taldaro.viewer.ViewerIds;

public class NoteView extends NotePanel implements View.OnClickListener {
    public NoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void showNote(View button, int orientation) {
        super.showNoteWithTag(button, orientation, false);
        findViewById(ViewerIds.noteHints).setOnClickListener(this);
        findViewById(ViewerIds.noteOptions).setOnClickListener(this);
    }

    @Override
    public void layoutAnchored(int orientation) {
        ViewGroup parent = getContainer();
        View anchor = getAnchor();
        // The container's layout params must be RelativeLayout.LayoutParams, or the casts below
        // throw ClassCastException.
        RelativeLayout.LayoutParams attrs = null;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            attrs = (RelativeLayout.LayoutParams) parent.getLayoutParams();
            // Twice the anchor width plus 2: an 80 px anchor gives a 162 px container.
            attrs.width = (anchor.getWidth() * 2) + 2;
            attrs.leftMargin = anchor.getLeft();
            parent.setLayoutParams(attrs);
        } else {
            attrs = (RelativeLayout.LayoutParams) parent.getLayoutParams();
            attrs.height = anchor.getHeight();
            attrs.topMargin = anchor.getTop();
            parent.setLayoutParams(attrs);
        }

    }

    @Override
    public void onClick(View button) {
        int id = button.getId();

        if (id == ViewerIds.noteHints) {
            EventBus.post(new NewStickyNoteEvent());
        } else if (id == ViewerIds.noteOptions) {
            EventBus.post(new NewVoiceNoteEvent());
        }
    }
}

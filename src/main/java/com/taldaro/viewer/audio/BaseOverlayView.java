/*
 * Base for a floating page panel tied to one stored note. It holds the panel's content id, type
 * and page, and it grows or shrinks itself with a value animation when play or stop is called. It
 * also writes, updates or removes the matching NoteStore row, keyed by ViewerConfig.bookId and the
 * content id. Subclasses supply buildView, bindControls and finishEditing. They should call
 * setPages with their own size before play, stop or a save, because those read pageCount and
 * currentPage.
 */
package com.taldaro.viewer.audio;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taldaro.database.Note;
import com.taldaro.database.NoteStore;
import com.taldaro.model.EventBus;
import com.taldaro.viewer.R;
import com.taldaro.viewer.ScreenScaler;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.model.PagingInterruptedEvent;

public abstract class BaseOverlayView extends FrameLayout {
    /**
     * Every instance shares these, and each constructor rewrites them from the overlay dimension
     * resources, so the most recently built panel sets the value all panels read.
     */
    public static int itemWidth;
    public static int itemHeight;

    /**
     * Derived in setPages as currentPage divided by pageCount.
     */
    float progress = 0f;

    private int type;
    private int pageIndex;
    /**
     * Set through setPages. The subclasses pass their width here, so it becomes the expanded
     * animation size in play and stop and is stored as the note's sizeW.
     */
    private int pageCount = 0;
    private int currentPage = 0;
    private Context context;

    /**
     * Set by play, cleared by stop and deleteSaved; subclasses check it to decide whether to
     * persist on detach.
     */
    boolean active = false;
    long contentId;

    public BaseOverlayView(Context context, long contentId, int type, int pageIndex) {
        super(context);
        this.context = context;
        this.contentId = contentId;
        this.type = type;
        this.pageIndex = pageIndex;
        itemWidth = (int) context.getResources().getDimension(R.dimen.overlay_width);
        itemHeight = (int) context.getResources().getDimension(R.dimen.overlay_height);
        // The panel starts at the collapsed overlay size; animateSize changes it from there.
        setLayoutParams(new FrameLayout.LayoutParams(itemWidth, itemHeight));
    }

    /**
     * Does nothing when the view is not attached to a parent.
     */
    protected void removeFromParent() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    public abstract void buildView();

    public abstract void bindControls();

    public abstract void finishEditing();

    public long getContentId() {
        return this.contentId;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public int getType() {
        return this.type;
    }

    public void setPages(int pageCount, int currentPage) {
        this.pageCount = pageCount;
        this.currentPage = currentPage;
        // Float division, so setPages(300, 200) gives progress 1.5, and a pageCount of 0 yields
        // NaN or Infinity instead of throwing.
        this.progress = (float) currentPage / pageCount;
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isPlaying() {
        return !active;
    }

    /**
     * Marks the panel active, animates from the collapsed width up to pageCount, then posts
     * PagingInterruptedEvent on the bus.
     */
    public void play() {
        this.active = true;
        animateSize(itemWidth, pageCount);
        EventBus.post(new PagingInterruptedEvent());
    }

    public void stop() {
        // Reverses play: the animation runs from pageCount back down to the collapsed width.
        this.active = false;
        animateSize(pageCount, itemWidth);
    }

    /**
     * Runs a 320 ms integer animation from start to end; both listeners receive this view.
     */
    public void animateSize(int start, int end) {
        ValueAnimator heightAnim = ValueAnimator.ofInt(start, end);
        heightAnim.setDuration(320);
        heightAnim.addListener(new PanelAnimatorListener(this));
        heightAnim.addUpdateListener(new PanelUpdateListener(this));
        heightAnim.start();
    }

    /**
     * Each call queries the store by book id and content id; nothing is cached.
     */
    public boolean isSaved() {
        return NoteStore.getInstance(context).hasNote(ViewerConfig.bookId, contentId);
    }

    /**
     * Builds a new Note on every call. x goes through a page-dependent adjustment and then a
     * scale, while y has an offset removed and then a separate scale. sizeW and sizeH take
     * pageCount and currentPage as set by setPages.
     */
    public void saveNote(String noteText, int colorId, float x, float y) {
        Note note = new Note();
        float usePosX = ScreenScaler.adjustTopFloat(context, this.pageIndex, x);
        float usePosY = ScreenScaler.removeOffsetXFloat(y);
        note.bookId = ViewerConfig.bookId;
        note.noteId = this.contentId;
        note.page = this.pageIndex;
        note.noteType = this.type;
        note.noteText = noteText;
        note.noteColor = colorId;
        note.sizeW = this.pageCount;
        note.sizeH = this.currentPage;
        note.posX = ScreenScaler.scaleFloat(usePosX);
        note.posY = ScreenScaler.scaleFloatAlt(usePosY);
        NoteStore.getInstance(context).saveNote(note);
    }

    public void saveNoteAt(String noteText, float x, float y) {
        saveFlaggedNote(noteText, false, x, y);
    }

    /**
     * Same field mapping as saveNote, but it stores a record path and synced flag in place of text
     * and color.
     */
    public void saveFlaggedNote(String filePath, boolean recorded, float x, float y) {
        Note note = new Note();
        float usePosX = ScreenScaler.adjustTopFloat(context, this.pageIndex, x);
        float usePosY = ScreenScaler.removeOffsetXFloat(y);
        note.bookId = ViewerConfig.bookId;
        note.noteId = this.contentId;
        note.page = this.pageIndex;
        note.noteType = this.type;
        note.recordPath = filePath;
        note.recordSynced = recorded;
        note.sizeW = this.pageCount;
        note.sizeH = this.currentPage;
        note.posX = ScreenScaler.scaleFloat(usePosX);
        note.posY = ScreenScaler.scaleFloatAlt(usePosY);
        NoteStore.getInstance(context).saveNote(note);
    }

    public void setVisible(boolean visible) {
        // Writes only the note's record-synced flag in the store; the view's own visibility is
        // untouched.
        NoteStore.getInstance(context).setRecordSynced(ViewerConfig.bookId, this.contentId, visible);
    }


    public void updateNoteStyle(String noteText, int colorId) {
        // Updates text and color of an existing row without blocking the caller.
        NoteStore.getInstance(context).updateNoteTextAsync(ViewerConfig.bookId, this.contentId, noteText, colorId);
    }

    /**
     * The store delete happens only when a row exists, but active is cleared in every case.
     */
    public void deleteSaved() {
        if (isSaved()) {
            NoteStore.getInstance(context).deleteNote(ViewerConfig.bookId, this.contentId);
        }
        this.active = false;
    }

    protected void showDeleteDialog() {
        // The dialog is cancelable. The confirm, cancel-button and back/outside-cancel handlers
        // each receive this view.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setTitle(R.string.delete_title);
        builder.setMessage(R.string.delete_message);
        builder.setPositiveButton(R.string.delete_confirm, new DismissDialogListener(this));
        builder.setNegativeButton(R.string.cancel, new PromptClickListener(this));
        builder.setOnCancelListener(new PromptCancelListener(this));
        builder.show();
    }
}

/*
 * Shows a page's sticky and voice notes as overlay views and lets the user add new ones. On a new
 * page it loads the stored notes for the book and page, scales their positions to the screen and
 * adds one overlay per note. While attached it listens on the event bus. New-note events place an
 * overlay near the visible centre of the current page, an opened note stops the other active
 * overlays, and sync events update the matching voice overlay. After a note opens, a touch on the
 * layer itself ends editing.
 */
package com.taldaro.viewer.layer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.taldaro.database.Note;
import com.taldaro.database.NoteStore;
import com.taldaro.model.EventBus;
import com.taldaro.model.PageDuration;
import com.taldaro.model.PageIndex;
import com.taldaro.model.PageOffset;
import com.taldaro.model.NewStickyNoteEvent;
import com.taldaro.model.NewVoiceNoteEvent;
import com.taldaro.model.StartTime;
import com.taldaro.view.LockableScrollView;
import com.taldaro.viewer.ScreenScaler;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.audio.BaseOverlayView;
import com.taldaro.viewer.audio.BaseRecordingPanel;
import com.taldaro.viewer.audio.NoteOverlayView;
import com.taldaro.viewer.audio.RecordOverlayView;
import com.taldaro.viewer.audio.RecordingPanel;
import com.taldaro.viewer.cache.PageRenderer;
import com.taldaro.viewer.res.IdIds;
import com.taldaro.viewer.res.LayoutIds;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

@SuppressLint("ClickableViewAccessibility")
public class NoteLayer extends PageLayer implements View.OnTouchListener{
	public static final int NOTE_NONE = -1;
	public static final int NOTE_ONE = 1;
	public static final int NOTE_TWO = 2;
	private Context context;
	private PageRenderer renderer;
	/**
	 * Read from a resource flag; it chooses between the synced recording overlay and the plain
	 * recording panel for voice notes.
	 */
	private boolean recordingEnabled = false;
	
	/**
	 * These are static, so every instance shares the last note size read from resources; they are
	 * used to centre new notes.
	 */
	public static int noteWidth = 0;
	public static int noteHeight = 0;
	
	public NoteLayer(Context c, AttributeSet attrs) {
		super(c, attrs);
		Resources res = c.getResources();
		context = c;
		renderer = PageRenderer.getInstance(c);
		recordingEnabled = res.getBoolean(LayoutIds.record_sync_enabled);
		noteWidth = (int) res.getDimension(IdIds.note_width);
		noteHeight = (int) res.getDimension(IdIds.note_height);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		EventBus.register(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.unregister(this);
	}
	
	@Override
	public void setPage(int page){
		// Notes are reloaded only on a page change or after clearViews, so the same page never
		// gets duplicate overlays.
		if (getPage() != page || isCleared()) {
			super.setPage(page);
			
			ArrayList<Note> storedNotes = NoteStore.getInstance(context).getNotesForPage(ViewerConfig.bookId, page);
			
			if (storedNotes != null && storedNotes.size() > 0) {
				for (Note note:storedNotes) {
			        // Stored positions are divided by the scale factor, then x goes through
			        // ScreenScaler.adjustBottom with the page and y through addOffsetX. This
			        // changes the Note objects returned by the store.
			        note.posX = (int) (note.posX/ScreenScaler.scaleFactor);
			        note.posY = (int) (note.posY/ScreenScaler.scaleFactor);
			        note.posX = ScreenScaler.adjustBottom(context, page, note.posX);
			        note.posY = ScreenScaler.addOffsetX(note.posY);
			        
			        // Type 1 becomes a text overlay and type 2 a voice overlay; other types are
			        // skipped.
			        switch (note.noteType) {
						case 1:
							addStoredNote(note);
							break;
						case 2:
							addStoredRecording(note);
							break;
					}
				}
			}
		}
	}
	
	/**
	 * Stops every overlay that is active (isActive).
	 */
	public void finishEditing(){
		for(int i=0; i<getChildCount(); i++){
			View v = getChildAt(i);
			if (v instanceof BaseOverlayView){
				BaseOverlayView baseView = (BaseOverlayView)v;
				if(baseView.isActive()){
					baseView.stop();
				}
			}
		}
	}

    /**
     * Installed only by onNoteOpened. The first down on the layer removes the listener again, so
     * later touches reach the page and swipes work, and it stops every active overlay; that down
     * is consumed.
     */
    public boolean onTouch(View v, MotionEvent ev) {
    	boolean eventConsumed = false;
		final int action = ev.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				//no swipe when dragging
				setOnTouchListener(null);
				finishEditing();
				eventConsumed = true;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_MOVE:
				break;
		}
		return eventConsumed;
    }
	
    public void addEditableNote(long startMillis, int page, int posX, int posY){
    	NoteOverlayView v = new NoteOverlayView(context, startMillis, page, posX, posY, 1000);
    	// New overlays use startMillis as their id and start playing at once, while stored ones
    	// are added without play.
    	v.play();
    	addView(v);
    }

    public void addStoredNote(Note note){
    	NoteOverlayView v = new NoteOverlayView(context, note.noteId, note.page, note.posX, note.posY, note.noteColor);
    	v.setText(note.noteText);
    	addView(v);
    }

    public void addRecordingNote(long startMillis, int page, int posX, int posY){
    	BaseRecordingPanel v;
		if (recordingEnabled) {
			v = new RecordOverlayView(context, startMillis, page, posX, posY, false);
		} else {
			v = new RecordingPanel(context, startMillis, page, posX, posY);
		}
		v.play();
    	addView(v);
    }

    public void addStoredRecording(Note note){
    	BaseRecordingPanel v;
		if (recordingEnabled) {
			// Stored voice notes keep their saved sync state and audio path, while new ones are
			// created with the sync flag false.
			v = new RecordOverlayView(context, note.noteId, note.page, note.posX, note.posY, note.recordSynced);
		} else {
			v = new RecordingPanel(context, note.noteId, note.page, note.posX, note.posY);
		}
    	v.setAudioPath(note.recordPath);
    	addView(v);
    }

    //bus methods    
    @Subscribe
    public void onNoteOpened(StartTime startTime){
		// When a note opens, every other overlay that is active is stopped, matched on
		// note id against startMillis. The layer then catches touches so that a tap outside ends
		// editing.
		for(int i=0; i< getChildCount(); i++){
			View v = getChildAt(i);
			if (v instanceof BaseOverlayView){
				BaseOverlayView sv = (BaseOverlayView)v;
				if (sv.isActive() && sv.getContentId() != startTime.startMillis){
					sv.stop();
				}
			}
		}
		setOnTouchListener(this);
    }
        
    @Subscribe
    public void onNewStickyNote(NewStickyNoteEvent event){
    	// Only the layer showing the renderer's current page adds the note, so layers for other
    	// pages ignore the event.
    	int currentPage = renderer.getCurrentPage();
    	int page = getPage();
    	long startMillis = System.currentTimeMillis();
		
    	if(page == currentPage){
            // The note starts centred in viewWidth and in half of translateY; for example,
            // viewWidth 1000 and noteWidth 200 give x 400. A locked renderer puts it 50 below
            // offsetX instead. In double-page mode, when this page is also the previous page, x is
            // shifted by ScreenScaler.offsetY. The enclosing scroll offset is then added so the
            // note lands in the visible area.
            int posX = ScreenScaler.viewWidth/2-noteWidth/2;
            int posY = ScreenScaler.translateY/2-noteHeight/2;
            int offsetY = 0;
            if(renderer.isLocked()){
            	posY = ScreenScaler.offsetX + 50;
            }
            if(renderer.isDoublePage()){
            	int prev = renderer.getPreviousPage();
				if(prev == page){
					offsetY = ScreenScaler.offsetY;
					posX += offsetY;
				}
            }
            
            posY += getScrollOffset();

            finishEditing();
        	addEditableNote(startMillis, currentPage, posX, posY);
    	}
    }
    
    @Subscribe
    public void onNewRecordingNote(NewVoiceNoteEvent event){
    	// Places a voice note with the same position rules as a sticky note.
    	int currentPage = renderer.getCurrentPage();
    	int page = getPage();
    	long startMillis = System.currentTimeMillis();

    	if(page == currentPage){
            int posX = ScreenScaler.viewWidth/2-noteWidth/2;
            int posY = ScreenScaler.translateY / 2 - noteHeight / 2;
            int offsetY = 0;
            if(renderer.isLocked()){
            	posY = ScreenScaler.offsetX + 50;
            }
            if(renderer.isDoublePage()){
            	int prev = renderer.getPreviousPage();
				if(prev == page){
					offsetY = ScreenScaler.offsetY;
					posX += offsetY;
				}
            }
            
            posY += getScrollOffset();

            finishEditing();
        	addRecordingNote(startMillis, currentPage, posX, posY);
    	}
    }
    
    //sync method
    @Subscribe
    public void onRecordNoteSyncStart(PageIndex pi) {
    	// The sync events reuse generic model classes whose index, offset and duration fields
    	// carry the note id. A start hides the record icon, a finish marks the note recorded and a
    	// failure marks it unrecorded; no matching overlay means nothing happens.
    	long noteId = pi.index;
    	
    	RecordOverlayView roView = findRecordingNote(noteId);
    	
		if (roView != null) {
	    	roView.showRecordIcon(false);
	    }
    }
    
    @Subscribe
    public void onRecordNoteSyncFinished(PageOffset po) {
    	long noteId = po.offset;

    	RecordOverlayView roView = findRecordingNote(noteId);
    	
    	if (roView != null) {
	    	roView.markRecorded();
	    }
    }
    
    @Subscribe
    public void onRecordNoteSyncFailed(PageDuration pd) {
    	long noteId = pd.duration;
    	
    	RecordOverlayView roView = findRecordingNote(noteId);
    	
    	if (roView != null) {
    		roView.markUnrecorded();
    	}
    }
    
    /**
     * Walks up the parents to the first LockableScrollView and returns its vertical scroll, or 0
     * if a non-View parent is reached first.
     */
    public int getScrollOffset() {
    	int offsetY = 0;
        View parent = (View) getParent();

        while (parent != null) {
            if ((parent instanceof LockableScrollView)) {
            	offsetY = ((LockableScrollView) parent).getScrollY();
                break;
            } else {
                ViewParent next = parent.getParent();
                parent = next instanceof View ? (View) next : null;
            }
        }
        
        return offsetY;
    }
    
    /**
     * Returns the first voice overlay whose content id equals noteId, or null.
     */
    private RecordOverlayView findRecordingNote(long noteId) {
    	RecordOverlayView roView = null;
    	
    	int childCount = getChildCount();
    	
    	for (int i = 0; i < childCount; i++) {
    		View loView = getChildAt(i);
    		
    		if (loView instanceof RecordOverlayView) {
    			roView = (RecordOverlayView) loView;
 
    			if (roView != null && roView.getContentId() == noteId) {
				    break;
				} else {
				    roView = null;
				}
	    	}
    	}
    	
    	return roView;
    }
}

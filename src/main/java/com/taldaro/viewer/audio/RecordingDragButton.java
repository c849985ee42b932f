/*
 * Drag listener for a recording panel. It computes its bounds from the page renderer on creation,
 * tells its DragCallback when a drag starts and ends, and stores the final position for the note.
 * Press and release each post a drag event on EventBus.
 */
package com.taldaro.viewer.audio;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.taldaro.database.NoteStore;
import com.taldaro.model.EventBus;
import com.taldaro.model.NoteDragStartEvent;
import com.taldaro.model.NoteDragEndEvent;
import com.taldaro.viewer.ScreenScaler;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.PageRenderer;

public class RecordingDragButton extends DraggableTouchListener{

    private Context mContext;
    private int mPageIndex;
    private long mRecordingId;

    private DragCallback mCallback;

    public RecordingDragButton(Context context, View v, int pageIndex, long recordingId,
                               int x, int y) {
        super(v, x, y);

        mContext = context;
        mRecordingId = recordingId;
        mPageIndex = pageIndex;

        loadBounds(context);
    }

    public long getRecordingId() {
        return mRecordingId;
    }

    public void setCallback(DragCallback callback) {
        mCallback = callback;
    }

    /**
     * Load bounds in relation to spread mode on creation
     */
    private void loadBounds(Context context){
        PageRenderer renderer = PageRenderer.getInstance(context);

        // The first argument is true when this page is the renderer's previous page, which selects
        // the shifted bounds in spread mode 2.
        updateBounds(renderer.getPreviousPage() == mPageIndex,
                renderer.getSpreadMode(),
                renderer.getPageWidth(),
                renderer.getPageHeight());
    }

    @Override
    public void onPress(View v, MotionEvent event) {
        // notify drag begins
        if ( mCallback != null )
            mCallback.show();

        // The callback runs before super.onPress because bringing the view to front detaches it,
        // and the panel must already be locked by then.
        super.onPress(v, event);

        EventBus.post(new NoteDragStartEvent());
    }

    @Override
    public void onRelease(MotionEvent event) {
        super.onRelease(event);

        // recompute layout offset
        int layoutId = ScreenScaler.adjustTopFloat(mContext, mPageIndex, getPositionX());
        // The screen position is converted back to stored note coordinates, and the store write
        // runs asynchronously.
        int top = ScreenScaler.removeOffsetXFloat(getPositionY());

        int left = ScreenScaler.scaleInt(layoutId);
        top = ScreenScaler.scaleIntAlt(top);

        // notify drag ends
        if (mCallback != null)
            mCallback.onDragEnd();

        // update position
        NoteStore.getInstance(mContext)
                .updatePositionAsync(ViewerConfig.bookId, mRecordingId, left, top);

        EventBus.post(new NoteDragEndEvent());
    }
}

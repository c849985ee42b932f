/*
 * Keeps a pen drawing layer over a book page and stores it per page. A PenDrawingView taken from
 * the pen layout does the drawing, and the pen methods here forward to it after a null check.
 * Thickness and pen type live in the private DRAWER preferences. A drawing is loaded from the
 * current page's PNG only in curl mode. saveDrawing acts on the pen's file state: it either writes
 * the preview and PNG files plus a database record, or deletes all three. The page number always
 * comes from the shared PageRenderer at the moment of the call.
 */
package com.taldaro.viewer.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taldaro.database.DrawingDao;
import com.taldaro.model.DrawingLoadEvent;
import com.taldaro.model.EventBus;
import com.taldaro.model.ViewHolder;
import com.taldaro.cachestorage.PathUtils;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.PageOverlay;
import com.taldaro.viewer.cache.PageRenderer;
import com.taldaro.viewer.cache.PathUtil;
import com.taldaro.viewer.model.PagingInterruptedEvent;
import com.taldaro.viewer.pen.CanvasStorage;
import com.taldaro.viewer.pen.PenChangeListener;
import com.taldaro.viewer.pen.PenColor;
import com.taldaro.viewer.pen.PenDrawingView;
import com.taldaro.viewer.pen.PenState;
import com.taldaro.viewer.pen.PenView;
import com.taldaro.viewer.res.DimenIds;

import java.io.File;
import java.util.ArrayList;

public abstract class DrawerView extends PageNavigationLayout implements PenChangeListener {
    private ViewGroup penContainer;
    /**
     * Package-private so that DrawerSaveTask and EnableViewRunnable can disable and re-enable it
     * around a save.
     */
    View toolButton;
    /**
     * Set only by attachPenWithListener when the layout's first child is a PenView. The methods
     * here null-check it, so calls made before attaching do nothing or return a default.
     */
    PenDrawingView penView;
    private SharedPreferences prefs;
    private PageRenderer renderer;

    private static final String PREFS_NAME = "DRAWER";
    private static final String KEY_THICKNESS = "thickness";
    private static final String KEY_PEN_TYPE = "pen_type";

    public DrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Thickness and pen type are read from and written to this app-private preference file.
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        renderer = PageRenderer.getInstance(context);
        PathUtils.createNoMediaDirectory(ViewerConfig.getPhotoNotesDir());
        PathUtils.createNoMediaDirectory(ViewerConfig.getPageNotesDir());
    }

    public abstract void attachDrawer(ViewGroup drawerLayer);

    public abstract void bindButton(View button);

    public abstract void onDrawingChanged();

    /**
     * Posts a ViewHolder wrapping this view; DrawerSaveTask calls this once a save has finished.
     */
    public void onDrawerReady() {
        EventBus.post(new ViewHolder(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unsaved work is written when the view leaves the window: the pen is reset first, then
        // saveDrawing runs on the calling thread. This happens only while the flag is set.
        if (isFlagSet()) {
            if (penView != null) {
                penView.reset();
            }
            saveDrawing();
        }
    }

    public void setToolButton(final View button) {
        this.toolButton = button;
    }

    /**
     * Attach pen to layout
     *
     * @param penLayout       layout whose first child is the pen
     * @param pencilContainer container of the pencil
     * @return always true
     */
    public boolean attachPen(ViewGroup penLayout, FrameLayout pencilContainer) {
        // Passes no listener, so the pen's change listener is set to null.
        return attachPenWithListener(penLayout, pencilContainer, null);
    }

    public boolean attachPenWithListener(ViewGroup penLayout, FrameLayout pencilContainer, PenChangeListener changeListener) {
        // Only a PenView first child is taken. Otherwise penView keeps its earlier value, but the
        // container is still recorded and the rest of the method still runs.
        if (penLayout.getChildAt(0) instanceof PenView) {
            penView = (PenDrawingView) penLayout.getChildAt(0);
            penView.setTouchEnabled(true);
            penView.setChangeListener(changeListener);
        }
        penContainer = penLayout;
        // An existing drawing is loaded only in curl mode.
        if (ViewerConfig.isCurlMode()) {
            loadDrawing();
        }
        // This PagingInterruptedEvent post also sets pagingInterrupted in any attached ReadAloudPanel.
        EventBus.post(new PagingInterruptedEvent());
        return true;
    }

    /**
     * Detach the pen object from parent layout
     */
    public void detach() {
        // Touch is locked only when the config asks for it, in curl mode or not.
        if (ViewerConfig.shouldLockPenOnDetach() && penView != null) {
            penView.setTouchEnabled(false);
        }
        // Only curl mode clears the pen and empties the container. The penView field still points
        // to the removed view.
        if (ViewerConfig.isCurlMode()) {
            if (penView != null) {
                penView.clear();
            }
            if (penContainer != null) {
                penContainer.removeAllViews();
                penContainer = null;
            }
        }
    }

    /**
     * Returns the stored pen type value through getDefaultColor; the only preference keys are
     * thickness and pen type.
     */
    protected int getSavedColor() {
        return getDefaultColor();
    }

    /**
     * 13 is the thickness used when nothing is stored. It is one of the three steps that
     * nextThickness cycles through.
     */
    protected float getSavedThickness() {
        return prefs != null ? prefs.getFloat(KEY_THICKNESS, 13f) : 13f;
    }

    protected int getDefaultColor() {
        // Color.BLACK is the fallback, so an empty preference file gives black.
        return getSavedPenType(Color.BLACK);
    }

    protected int getSavedPenType(int color) {
        return prefs != null ? prefs.getInt(KEY_PEN_TYPE, color) : color;
    }

    /**
     * save thickness to sharedpreferences and apply to the pen view
     */
    protected void saveThickness(float thickness) {
        if (prefs != null) {
            // apply() writes in the background. The pen is updated whether or not prefs exist.
            prefs.edit().putFloat(KEY_THICKNESS, thickness).apply();
        }
        if (penView != null) {
            penView.setStrokeWidth(thickness);
        }
    }

    protected float getPenThickness() {
        return penView != null ? penView.getStrokeWidth() : 0f;
    }

    /**
     * save pen type to sharedpreferences and apply to the pen view
     */
    protected void savePenType(int color) {
        if (prefs != null) {
            prefs.edit().putInt(KEY_PEN_TYPE, color).apply();
        }
        if (penView != null) {
            penView.setColor(color);
        }
    }

    protected int getPenType() {
        // Gives 0 when no pen is attached.
        return penView != null ? penView.getColor() : 0;
    }

    protected ArrayList<CanvasStorage.PathPoint> getPenPoints() {
        // Gives null, not an empty list, when no pen is attached.
        return penView != null ? penView.getPathPoints() : null;
    }

    public boolean hasDrawing() {
        return penView != null && penView.hasDrawing();
    }

    public PenState getPathStatus(String path) {
        // Without a pen the state is ERROR, which saveDrawing's switch ignores, so nothing is
        // saved or deleted.
        return penView != null ? penView.getFileState(path) : PenState.ERROR;
    }

    /**
     * load existing drawing onto canvas
     */
    public void loadDrawing() {
        // The page index is read from the renderer at call time. A missing PNG leaves the canvas
        // as it is and posts no DrawingLoadEvent.
        int page = renderer.getCurrentPage();
        String png = PathUtil.pngPathForPage(getContext(), page);
        if (new File(png).exists()) {
            setDrawing(png);
        }
    }

    //save drawing to file
    public void saveDrawing() {
        // Locks on this view because saveDrawing runs both from DrawerSaveTask's background thread
        // and from onDetachedFromWindow on the UI thread, so two calls cannot interleave their
        // file writes.
        synchronized (this) {
            int page = renderer.getCurrentPage();
            String preview = PathUtil.previewPath(getContext(), page);
            String png = PathUtil.pngPathForPage(getContext(), page);
            // Only DRAWED and ERASED act. Any other state, such as ERROR when there is no pen,
            // leaves the files and the database untouched.
            switch (getPathStatus(png)) {
                case DRAWED:
                    DrawingDao.getInstance(getContext()).saveDrawing(ViewerConfig.bookId, page);
                    // The preview image is saved and the strokes written out as the page file. The
                    // overlay cache is cleared once the file has changed.
                    loadFrom(preview);
                    saveTo(png);
                    PageOverlay.clearCache();
                    break;
                case ERASED:
                    // The erased page loses its database record and both its preview and PNG
                    // files. The overlay cache is then cleared so the removed drawing is no longer
                    // served from it.
                    DrawingDao.getInstance(getContext()).deletePage(ViewerConfig.bookId, page);
                    PathUtils.deleteFile(preview);
                    PathUtils.deleteFile(png);
                    PageOverlay.clearCache();
                    break;
            }
        }
    }

    /**
     * Writes the pen's preview image to path through savePreview; saveDrawing uses this for the
     * preview file.
     */
    public void loadFrom(String path) {
        if (penView != null) {
            penView.savePreview(path);
        }
    }

    public void saveTo(String path) {
        if (penView != null) {
            penView.saveAs(path);
        }
    }

    /**
     * load the drawing file at path into the pen and announce it
     */
    public void setDrawing(String path) {
        if (penView != null) {
            penView.openFile(path);
        }
        // DrawingLoadEvent is posted even when no pen is attached and nothing was opened.
        EventBus.post(new DrawingLoadEvent());
    }

    /**
     * ask user for clearing current canvas and its existing drawing on it.
     */
    protected void confirmDiscard() {
        // The dialog appears only if the pen has undo history. Otherwise there is nothing to
        // discard and the call does nothing.
        if (penView != null && penView.canUndo()) {
            showDiscardDialog();
        }
    }

    private void showDiscardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder
                .setMessage(getContext().getString(DimenIds.confirmDiscardMessage))
                .setCancelable(true);
        builder.setPositiveButton(getContext().getString(DimenIds.discardYes),
                new PositiveClickListener(this));
        builder.setNegativeButton(getContext().getString(DimenIds.discardNo),
                new NegativeClickListener(this));
        // Cancelling keeps the drawing, as the negative button does. All three listeners post
        // RefreshSystemUiEvent only under the same resource flag.
        builder.setOnCancelListener(new CancelClickListener(this));
        builder.show();
    }

    /**
     * wipe out existing drawing from pen
     */
    protected void discardDrawing() {
        if (penView != null) {
            // onDrawingChanged runs only when a pen was actually erased.
            penView.eraseAll();
            onDrawingChanged();
        }
    }

    protected boolean hasChanges() {
        return penView != null && penView.canUndo();
    }

    protected void hidePen() {
        if (penView != null) {
            // Hiding is done by undoing the last pen step, and showPen brings it back with redo.
            penView.undo();
        }
    }

    protected void showPen() {
        if (penView != null) {
            penView.redo();
        }
    }

    /**
     * Gives the same result as hasChanges and canUndo: true only when a pen is attached and has
     * undo history.
     */
    protected boolean isPenModified() {
        return penView != null ? penView.canUndo() : false;
    }

    protected boolean canUndo() {
        return penView != null ? penView.canUndo() : false;
    }

    protected void clearPen() {
        if (penView != null) {
            penView.eraseAll();
        }
    }

    /**
     * Cycles 5 to 13, 13 to 25, and 25 back to 5. Any other width, for example 8, also gives 5.
     */
    protected float nextThickness(float strokeWidth) {
        float value;
        if (strokeWidth == 5f) {
            value = 13f;
        } else {
            value = (strokeWidth == 13f ? 25f : 5f);
        }
        return value;
    }

    protected void applyPenAction(PenColor penColor, int penType) {
        if (penView != null) {
            penView.setColorValue(penColor, penType);
        }
    }

    /**
     * Type 10 sets the color, type 11 switches to the eraser, and any other type keeps the pen's
     * current mode. In every case the width is applied and the points are loaded as a line.
     */
    protected void applyPenGesture(int type, int color, int strokeWidth, ArrayList<CanvasStorage.PathPoint> points) {
        if (penView != null) {
            switch (type) {
                case 10:
                    penView.setColor(color);
                    break;
                case 11:
                    penView.setEraser();
                    break;
            }
            penView.setStrokeWidth((float) strokeWidth);
            penView.loadLine(points);
        }
    }
}

/*
 * Holds the views of one pager item: two slots each for the image, link, quiz, blur, note, frame
 * and pen layers, plus the item's scroll view, zoom layout and root view.
 */
package com.taldaro.viewer.main.pager;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taldaro.view.LockableScrollView;
import com.taldaro.view.PinchZoomLayout;
import com.taldaro.viewer.layer.BlurLayer;
import com.taldaro.viewer.layer.LinkLayer;
import com.taldaro.viewer.layer.NoteLayer;
import com.taldaro.viewer.layer.QuizLayer;
import com.taldaro.viewer.pen.PenDrawingView;

public class PageViewHolder {

    public ImageView[] imageViews;
    public LinkLayer[] linkLayers;
    public QuizLayer[] quizLayers;
    public BlurLayer[] blurLayers;
    public NoteLayer[] noteLayers;
    public FrameLayout[] frameLayouts;
    public PenDrawingView[] penLayers;
    public boolean[] loadedFlags;
    public int[] pageIndices;
    public int currentIndex;
    public LockableScrollView scrollView;
    public View pageView;
    public PinchZoomLayout zoomLayout;

    /**
     * Starts with no page bound: both slot indices and currentIndex are -1 and neither slot is
     * marked loaded; the layer arrays are allocated, but their entries stay null until filled.
     */
    public PageViewHolder() {
        currentIndex = -1;
        pageIndices = new int[2];
        pageIndices[0] = -1;
        pageIndices[1] = -1;
        loadedFlags = new boolean[2];
        loadedFlags[0] = false;
        loadedFlags[1] = false;
        imageViews = new ImageView[2];
        linkLayers = new LinkLayer[2];
        quizLayers = new QuizLayer[2];
        blurLayers = new BlurLayer[2];
        noteLayers = new NoteLayer[2];
        frameLayouts = new FrameLayout[2];
        penLayers = new PenDrawingView[2];
    }
}

package com.taldaro.viewer.main.curl;

import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * OpenGL ES renderer for the curl pages. Holds the meshes to draw and the
 * page bounds.
 */
public class CurlRenderer implements GLSurfaceView.Renderer {
    public static final int PAGE_LEFT = 1; // Left page index
    public static final int PAGE_RIGHT = 2; // Right page index
    public static final int MODE_SINGLE = 1; // One page mode
    public static final int MODE_DOUBLE = 2; // Two page mode
    private static final boolean DEBUG = false;
    private CurlCallback callback;
    private int mode = MODE_SINGLE;
    private Vector<CurlMesh> drawables;
    private RectF pageBounds = new RectF();
    private int viewWidth;
    private int viewHeight;

    private RectF leftPageRect; // Bounds for left page
    private RectF rightPageRect; // Bounds for right page
    private int pageIndex = -1;

    public CurlRenderer(CurlCallback callback) {
        this.callback = callback;
        drawables = new Vector<CurlMesh>();
        leftPageRect = new RectF();
        rightPageRect = new RectF();
    }

    /**
     * Adds a mesh to be rendered.
     *
     * @param drawable mesh to be rendered.
     */
    public synchronized void addDrawable(CurlMesh drawable) {
        // Removing first keeps each mesh in the list at most once, and moves a re-added mesh to
        // the end so it is drawn last.
        removeDrawable(drawable);
        drawables.add(drawable);
    }

    /**
     * Returns page bounds.
     *
     * @param page
     * @return Page bounds
     */
    public RectF getPageRect(int page) {
        // Any value other than PAGE_LEFT or PAGE_RIGHT returns null.
        if (page == PAGE_LEFT) {
            return leftPageRect;
        } else if (page == PAGE_RIGHT) {
            return rightPageRect;
        }
        return null;
    }

    /**
     * Draws all meshes.
     *
     * @param gl
     */
    @Override
    public synchronized void onDrawFrame(GL10 gl) {
        // This runs before any mesh is drawn in each frame. It is synchronized with add and
        // remove, so the list cannot change mid-frame.
        callback.onFrameStart();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        for (int i = 0; i < drawables.size(); i++) {
            CurlMesh drawable = drawables.get(i);
            drawable.draw(gl);
        }
    }

    /**
     * Handles surface size changes.
     *
     * @param gl
     * @param width
     * @param height
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Call OpenGL to set view port
        gl.glViewport(0, 0, width, height);

        viewWidth = width;
        viewHeight = height;

        // Keep aspect ratio
        float ratio = (float)width / (float)height;
        // The view height always spans 1 to -1 and the width scales with the aspect ratio. For
        // example, 800x400 gives ratio 2, left -2 and right 2.
        pageBounds.top = 1.0f;
        pageBounds.bottom = -1.0f;
        pageBounds.left = -ratio;
        pageBounds.right = ratio;
        updateLayout();

        // Set projection
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // This projection matches pageBounds, so mesh coordinates are page coordinates.
        GLU.gluOrtho2D(gl, pageBounds.left, pageBounds.right, pageBounds.bottom, pageBounds.top);

        // Select modelview matrix
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    /**
     * Initializes the GL state.
     *
     * @param gl
     * @param config
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Sets background (far away) color
        gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

        // Smooth shading and best quality hints
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        gl.glHint(GL10.GL_LINE_SMOOTH_HINT, GL10.GL_NICEST);
        gl.glHint(GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_NICEST);

        gl.glEnable(GL10.GL_LINE_SMOOTH);

        // Disable some unneeded capabilities
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glDisable(GL10.GL_CULL_FACE);

        callback.onSurfaceReady();
    }

    /**
     * Removes a mesh from the rendered list.
     *
     * @param drawable
     */
    public synchronized void removeDrawable(CurlMesh drawable) {
        // Vector.remove drops only the first match, so loop until no copies are left.
        while (drawables.remove(drawable)) {
        }
    }

    /**
     * Sets page index that's rendering to.
     *
     * @param index
     */
    public void setPageIndex(int index) {
        this.pageIndex = index;
    }

    /**
     * Set the view mode
     *
     * @param mode One of the MODE_ constants
     */
    public synchronized void setMode(int mode) {
        // Values other than MODE_SINGLE and MODE_DOUBLE are ignored.
        if (mode == MODE_SINGLE) {
            this.mode = mode;
            updateLayout();
        } else if (mode == MODE_DOUBLE) {
            this.mode = mode;
            updateLayout();
        }
    }

    /**
     * Converts a point from screen coordinates to page coordinates in place.
     *
     * @param point
     */
    public void toPageCoords(PointF point) {
        // Screen y grows downward and page y grows upward. With 800x400 and ratio 2, pixel (400,
        // 0) maps to (0, 1), and pixel y 400 maps to -1.
        float x = pageBounds.left + (pageBounds.width() * point.x / (float)viewWidth);
        float y = pageBounds.top - (-pageBounds.height() * point.y / (float)viewHeight);
        point.x = x;
        point.y = y;
    }

    /**
     * Updates page bounds
     */
    private void updateLayout() {
        // This skips the update until onSurfaceChanged has set bounds, for example when setMode
        // runs first. height() is negative here (bottom minus top), but it is never zero once set.
        if ((pageBounds.width() == 0) || (pageBounds.height() == 0)) {
            return;
        }

        leftPageRect.set(pageBounds);
        rightPageRect.set(pageBounds);

        if (mode == MODE_SINGLE) {
            // In single mode the right rect fills the view and the left rect sits one full width
            // off-screen to the left.
            leftPageRect.offset(-rightPageRect.width(), 0);
        } else {
            // In double mode the view is split at its horizontal centre.
            leftPageRect.right = (leftPageRect.right + leftPageRect.left) / 2f;
            rightPageRect.left = leftPageRect.right;
        }

        // This is the page size in pixels. For an 800x400 view, double mode gives 400x400 and
        // single mode gives 800x400.
        final int bitmapWidth = (int)((rightPageRect.width() * viewWidth) / pageBounds.width());
        final int bitmapHeight = (int)((rightPageRect.height() * viewHeight) / pageBounds.height());
        callback.onPageSizeChanged(bitmapWidth, bitmapHeight);
    }
}

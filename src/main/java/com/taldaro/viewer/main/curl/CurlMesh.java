/*
 * Draws one page bitmap into a rectangle, either whole or cut at a vertical fold, on a Canvas or
 * as a GL texture. curl and reset move the fold and drop the cached vertex buffers, and setBitmap
 * marks the texture for re-upload. Both draw methods read this state and rebuild whatever was
 * dropped. CurlView keeps two of these, one for the turning page and one for the page beneath it.
 */
package com.taldaro.viewer.main.curl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One page of the curl: its bitmap, the rectangle it fills and how far it is folded. The fold is
 * a vertical line at foldX (in the rectangle's coordinates); the part of the page past the fold is
 * turned away, and a shaded strip stands for the back of the page.
 */
public class CurlMesh {
    /**
     * Width in pixels of the shade gradient drawn beside the back of the turned part.
     */
    private static final int SHADOW_WIDTH = 40;

    private Bitmap bitmap;
    private final RectF rect = new RectF();
    /**
     * A negative foldX means no fold; reset sets it back to -1.
     */
    private float foldX = -1;
    private boolean foldFromLeft = false;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint backPaint = new Paint();

    private int[] textureIds;
    /**
     * Set by setBitmap so the next GL draw uploads the new bitmap into the texture.
     */
    private boolean textureDirty = true;
    /**
     * Null means the quad must be rebuilt; setRect, curl and reset all clear it.
     */
    private FloatBuffer vertices;
    private FloatBuffer texCoords;

    public CurlMesh() {
        backPaint.setColor(Color.rgb(235, 235, 235));
    }

    public synchronized void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        textureDirty = true;
    }

    public synchronized void setRect(RectF r) {
        rect.set(r);
        vertices = null;
    }

    /**
     * Folds the page at x. fromLeft folds away the left part (page turned back), otherwise the
     * right part (page turned forward).
     */
    public void curl(float x, boolean fromLeft) {
        foldX = x;
        foldFromLeft = fromLeft;
        vertices = null;
    }

    public void reset() {
        foldX = -1;
        vertices = null;
    }

    /**
     * Draws the page, cut at the fold, with the back of the turned part.
     */
    public synchronized void draw(Canvas canvas) {
        // Nothing is drawn without a live bitmap, so a recycled bitmap is never touched.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (foldX < 0) {
            canvas.drawBitmap(bitmap, src, rect, paint);
            return;
        }
        // foldX is clamped to the rectangle's width: with rect 0..1000, a foldX of 1200 folds at
        // 1000, so nothing is turned away.
        float fold = rect.left + Math.max(0, Math.min(rect.width(), foldX));
        // The turned part lies folded over the page: its back is as wide as the part turned away.
        canvas.save();
        canvas.clipRect(rect);
        // The clip keeps only the part on the near side of the fold: with fromLeft false and a
        // fold at 700 in 0..1000, the page is drawn over 0..700.
        if (foldFromLeft) {
            canvas.clipRect(fold, rect.top, rect.right, rect.bottom);
        } else {
            canvas.clipRect(rect.left, rect.top, fold, rect.bottom);
        }
        canvas.drawBitmap(bitmap, src, rect, paint);
        // In that case back = 1000 - 700 = 300, so backRect covers 400..700 and is drawn inside
        // the clip, over the page.
        float back = foldFromLeft ? fold - rect.left : rect.right - fold;
        RectF backRect = foldFromLeft
                ? new RectF(fold, rect.top, fold + back, rect.bottom)
                : new RectF(fold - back, rect.top, fold, rect.bottom);
        canvas.drawRect(backRect, backPaint);
        canvas.restore();

        // The shade starts at the back's outer edge and fades over SHADOW_WIDTH away from it, from
        // 400 to 360 in the example, going from translucent black to transparent.
        float shadowStart = foldFromLeft ? backRect.right : backRect.left;
        float shadowEnd = foldFromLeft ? shadowStart + SHADOW_WIDTH : shadowStart - SHADOW_WIDTH;
        shadePaint.setShader(new LinearGradient(shadowStart, 0, shadowEnd, 0,
                0x60000000, 0x00000000, Shader.TileMode.CLAMP));
        canvas.drawRect(Math.min(shadowStart, shadowEnd), rect.top, Math.max(shadowStart, shadowEnd),
                rect.bottom, shadePaint);
    }

    /**
     * Draws the page as a textured rectangle (used when the renderer runs on a GL surface).
     */
    public synchronized void draw(GL10 gl) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // The texture name is generated once, on the first GL draw, and reused after that.
        if (textureIds == null) {
            textureIds = new int[1];
            gl.glGenTextures(1, textureIds, 0);
        }
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
        // Filters and pixels are set only after setBitmap, not on every frame.
        if (textureDirty) {
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
            textureDirty = false;
        }
        if (vertices == null) {
            // Only the kept part gets a quad: a fold at 700 without fromLeft gives x 0..700 and u
            // 0..0.7; the back and the shade are not drawn on this path.
            float right = foldX >= 0 && !foldFromLeft ? rect.left + foldX : rect.right;
            float left = foldX >= 0 && foldFromLeft ? rect.left + foldX : rect.left;
            float u0 = (left - rect.left) / rect.width();
            float u1 = (right - rect.left) / rect.width();
            // The vertex order left-top, left-bottom, right-top, right-bottom forms the two
            // triangles of a TRIANGLE_STRIP.
            vertices = toBuffer(new float[]{left, rect.top, left, rect.bottom, right, rect.top, right, rect.bottom});
            texCoords = toBuffer(new float[]{u0, 0, u0, 1, u1, 0, u1, 1});
        }
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisable(GL10.GL_TEXTURE_2D);
    }

    private static FloatBuffer toBuffer(float[] values) {
        // A direct buffer in native byte order at four bytes per float, rewound to position 0 so
        // GL reads from the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}

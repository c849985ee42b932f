/*
 * Crops a bitmap to its largest centred circle by drawing a circle with a shader of the source
 * onto a new square bitmap.
 */
package com.taldaro.util.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Bitmap helpers for cover images.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * A new bitmap holding the largest centred circle of the source; the source is left as it is.
     */
    public static Bitmap toCircular(Bitmap source) {
        // The shorter side sets the diameter: a 200x100 source gives a 100x100 output.
        int size = Math.min(source.getWidth(), source.getHeight());
        // ARGB_8888 keeps an alpha channel, so the corners outside the circle stay transparent.
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // The shift centres the square: for 200x100 the shader moves left by 50 and not at all
        // vertically.
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        float radius = size / 2f;
        // The circle of radius size/2, centred in the output, takes its pixels from the shifted
        // source.
        canvas.drawCircle(radius, radius, radius, paint);
        return output;
    }
}

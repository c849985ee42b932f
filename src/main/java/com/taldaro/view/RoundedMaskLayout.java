/*
 * A RelativeLayout that draws itself and its children into an offscreen ARGB bitmap. It then draws
 * an alpha mask over that bitmap with the CLEAR transfer mode and copies the result to the real
 * canvas. The mask is opaque only at the four corners outside a rounded rectangle of 5 dp radius.
 * It is built once, at the size of the first canvas drawn, and reused after that.
 */
package com.taldaro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

public class RoundedMaskLayout extends RelativeLayout {

	private static final float CORNER_RADIUS = 5;
	private Paint maskPaint;
	private Paint layerPaint;
	private float cornerRadius;
	private Bitmap maskBitmap;

	public RoundedMaskLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Converts dp to pixels; for example, at a display density of 2, 5 dp becomes a radius of
		// 10 pixels.
		cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS,
				context.getResources().getDisplayMetrics());
		layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		// Lets the framework call draw on this layout, instead of skipping straight to drawing its
		// children.
		setWillNotDraw(false);
	}
	
	@Override
	public void draw(Canvas canvas) {
		Bitmap offscreen = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas offCanvas = new Canvas(offscreen);
		super.draw(offCanvas);
		if(maskBitmap == null){
			maskBitmap = createMask(canvas.getWidth(), canvas.getHeight());
		}
		offCanvas.drawBitmap(maskBitmap, 0f, 0f, maskPaint);
		// The offscreen bitmap has an alpha channel, so whatever the mask pass leaves transparent
		// stays transparent on the real canvas.
		canvas.drawBitmap(offscreen, 0, 0, layerPaint);
	}

	private Bitmap createMask(int width, int height) {
		Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
		Canvas canvas = new Canvas(mask);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		canvas.drawRect(0, 0, width, height, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		canvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, paint);
		return mask;
	}
}

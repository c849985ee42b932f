/*
 * Finger-drawing canvas that records each stroke as a LineInfo (path, color, width, erase and blur
 * mode, sampled points) and renders the strokes into an offscreen bitmap that onDraw shows. Touch
 * events drive startStroke, continueStroke and endStroke in that order. The first adds a new
 * LineInfo that shares the live Path; the last draws that path into the bitmap and swaps in a
 * fresh Path, so the recorded one stays intact. Undo, redo and file loading change the lines list
 * and set needsRedraw, which makes the next onDraw rebuild the bitmap by replaying every line.
 * Stroke start and end are posted on EventBus, and undo/redo availability is pushed to the
 * PenChangeListener.
 */
package com.taldaro.viewer.pen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.model.StrokeEndedEvent;
import com.taldaro.viewer.model.StrokeStartedEvent;
import com.taldaro.viewer.pen.CanvasStorage.LineInfo;
import com.taldaro.viewer.pen.CanvasStorage.PathPoint;

import java.util.ArrayList;

/**
 * A View that has Canvas.
 */
public class DrawingView extends View {

	/**
	 * Erase and blur modes stored per line in LineInfo. getEraseMode and getBlurMode derive them
	 * from the paint, and onDraw maps them back to a Xfermode and a MaskFilter during replay.
	 */
	static public final int XFERMODE_NONE = 0;
	static public final int XFERMODE_CLEAR = 1;
	static public final int BLUR_NONE = 0;
	static public final int BLUR_ON = 1;

	private Paint paint;
    private Paint bitmapPaint;
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private Path path;
    private MaskFilter blurFilter;
    private PorterDuffXfermode eraseXfermode;
    private PenChangeListener listener;

    /**
     * Strokes in drawing order; the last entry is the one being drawn or the one drawn most
     * recently. undoneLines holds strokes removed by undo2, newest last, and is emptied whenever a
     * new stroke begins.
     */
    private ArrayList<LineInfo> lines = new ArrayList<LineInfo>();
    private ArrayList<LineInfo> undoneLines = new ArrayList<LineInfo>();
    
    /**
     * Points added by continueStroke in the current stroke. It is reset at the start and end of
     * each stroke and is read by the tap nudge and the move throttle.
     */
    private int pointCount;
    private float lastX;
    private float lastY;
    private long lastTime;
    /**
     * True means the next onDraw recreates the bitmap and replays all lines. It starts true so
     * that the first draw builds the bitmap.
     */
    private boolean needsRedraw = true;
    /**
     * Last size from onSizeChanged; the bitmap is created at this size, in onDraw or in
     * clearCanvas.
     */
    private int viewWidth;
    private int viewHeight;
    private boolean touchEnabled = true;

    public DrawingView(Context context) {
        super(context);
        reset();
    }
    
    public DrawingView(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	reset();
    }
    
    public DrawingView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    	reset();
    }

    /**
     * Default pen: opaque black, a 20 px anti-aliased stroke with round caps and joins, and no
     * eraser or blur. The blur filter and clear mode made here are reused when lines are replayed.
     */
    private void reset() {
        path = new Path();
        blurFilter = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);
        eraseXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(0xFF000000);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(20);
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
    }

    /**
     * Skips creation for a zero or negative size. On OutOfMemoryError it logs the error and leaves
     * the previous bitmap and canvas in place.
     */
    private void createBitmap(int w, int h) {
    	
    	if (w > 0 && h > 0) {
    		try {
    			// ARGB_4444 uses 16 bits per pixel, half the memory of ARGB_8888, and keeps an
    			// alpha channel, which CLEAR strokes set to zero.
    			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
    	        bitmapCanvas = new Canvas(bitmap);
    		}
    		catch (OutOfMemoryError e) {
    			e.printStackTrace();
    		}
    	}
    }
    
    @Override
    protected void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    	
    	if (bitmap != null && !bitmap.isRecycled()) {
    		bitmap.recycle();
    		// The next onDraw after a reattach must build a new bitmap.
    		needsRedraw = true;
    	}
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
    	
    	// Saves the pen settings because the replay loop overwrites them for each line. They are
    	// restored at the end so the next stroke uses the user's pen.
    	int color = paint.getColor();
    	float width = paint.getStrokeWidth();
    	Xfermode xfermode = paint.getXfermode();
    	MaskFilter maskFilter = paint.getMaskFilter();
    	
    	// Full rebuild: a new blank bitmap, then each line drawn in order with its own color,
    	// width, erase and blur. Later strokes cover earlier ones, e.g. a black line followed by
    	// an eraser line across it leaves the crossed pixels transparent.
    	if (needsRedraw) {
    		createBitmap(viewWidth, viewHeight);
    		
    		canvas.drawColor(0x00FFFFFF);
    	    for (int i = 0; i < lines.size(); ++i) {
    	    	paint.setColor(lines.get(i).color);
    	    	paint.setStrokeWidth(lines.get(i).width);
    	    		    	
    	    	// A value other than the two constants leaves the previous line's setting in
    	    	// place, and the same holds for blur below.
    	    	if (lines.get(i).xfermode == XFERMODE_CLEAR) {
    	    		paint.setXfermode(eraseXfermode);
    	    	} else if (lines.get(i).xfermode == XFERMODE_NONE) {
    	    		paint.setXfermode(null);
    	    	}
    	    	if (lines.get(i).blur == BLUR_ON) {
    	    		paint.setMaskFilter(blurFilter);
    	    	} else if (lines.get(i).blur == BLUR_NONE) {
    	    		paint.setMaskFilter(null);
    	    	}
    	    		                        
                bitmapCanvas.drawPath(lines.get(i).path, paint);
            }
    	    canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
    	    needsRedraw = false;
    	} else {
	    	// Shows the bitmap of finished strokes, then the stroke in progress.
	    	canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
	    	
	    	// An eraser stroke is drawn straight into the bitmap so CLEAR removes stored pixels. A
	    	// normal stroke is drawn only on the screen canvas over the bitmap until endStroke
	    	// commits it.
	    	if (paint.getXfermode() != null) {
	    		bitmapCanvas.drawPath(path, paint);
	    	} else {
	    		canvas.drawPath(path, paint);
	    	}
    	}
    	
    	paint.setColor(color);
    	paint.setStrokeWidth(width);
    	paint.setXfermode(xfermode);
    	paint.setMaskFilter(maskFilter);
    }

	public void setChangeListener(PenChangeListener listener) {
		this.listener = listener;
	}

    /**
     * Called on ACTION_DOWN. clear() appends a LineInfo that holds the current path object, so
     * resetting and moving that same path here builds the recorded line. The first sampled point
     * has mode 0.
     */
    private void startStroke(float x, float y) {
    	  	
    	clear();
    	
        PathPoint point = new PathPoint(x, y, 0);
        lines.get(lines.size() - 1).pathpoints.add(point);
        
        path.reset();
        path.moveTo(x, y);
        
        lastX = x;
        lastY = y;
        lastTime = System.currentTimeMillis();
        
        // Announce that a stroke has started.
        EventBus.post(new StrokeStartedEvent());
    }

    /**
     * Adds a point with mode 1 and extends the path with a quadratic curve. Its control point is
     * the previous sample and its end is the midpoint to the new one, e.g. previous (10,10) and
     * new (20,30) give control (10,10) and end (15,20), which smooths the line through the
     * samples.
     */
    private void continueStroke(float x, float y) {
    	
    	// 한 획을 여러번 탭한 경우 강제로 한 개의 점에 공간을 줍니다.
    	if (pointCount < 2 && lastX == x && lastY == y) {
    		// e.g. a repeat at (50,50) becomes (51,51), so the path has length and the round cap
    		// draws a visible dot.
    		x += 1;
    		y += 1;
    	}
    	
    	PathPoint point = new PathPoint(x, y, 1);
    	lines.get(lines.size() - 1).pathpoints.add(point);
    	++pointCount;
    	
    	path.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);

    	lastX = x;
        lastY = y;
        lastTime = System.currentTimeMillis();
    }

    /**
     * Ignores the release coordinates: the path ends with a straight segment to the last accepted
     * sample, and the end marker is stored as (0,0) with mode 2. The finished path is drawn into
     * the bitmap before path is replaced, because the LineInfo keeps the old Path object for later
     * replays.
     */
    private void endStroke(float x, float y) {
    	
    	PathPoint point = new PathPoint(0, 0, 2);
        lines.get(lines.size() - 1).pathpoints.add(point);
        
        path.lineTo(lastX, lastY);
        bitmapCanvas.drawPath(path, paint);
        
        if (listener != null) {
        	/*
            * Notice clients of the new enable states. 
            */
        	listener.onPenChanged(canUndo2(), canRedo2());
        }
        
        pointCount = 0;
        path = new Path();
        
        // Announce that the stroke has ended.
        EventBus.post(new StrokeEndedEvent());
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
    	
    	// When touch is disabled it returns false, so the event is not consumed. Otherwise every
    	// action is consumed, including the ones the switch ignores.
    	if (touchEnabled) {
    		switch (event.getAction()) {
    	        case MotionEvent.ACTION_DOWN:
    	        	{
    	        		startStroke(event.getX(), event.getY());
    	        		// Be sure to call invalidate() after touching.
    	        		// Otherwise, wouldn't draw anything.
    	        		invalidate();  
    	        	}
    	            break;
    	            
    	        case MotionEvent.ACTION_MOVE:
    	        	{
    	        		/*
    	        		 * 30fps (1000 / 30 == 33)
    	        		 */
    	        		if (pointCount >  2 && (System.currentTimeMillis() - lastTime) <= 32) {
    	       	    		 break;
    	       	    	}
    	        		
    	        		continueStroke(event.getX(), event.getY());
    	
    	        		// Be sure to call invalidate() after touching.
    	        		// Otherwise, wouldn't draw anything.
    	        		invalidate();  
    	        	}
    	            break;
    	            
    	        case MotionEvent.ACTION_UP:
    	            {
    	            	endStroke(event.getX(), event.getY());
    	            	
    	    	    	// Be sure to call invalidate() after touching.
    	            	// Otherwise, wouldn't draw anything.
    	    	    	invalidate();
    	            }
    	            break;
    	            
    	        default:
    	        	break;
    	    }
    	    
    	    return true;
    	}
    	
    	return false;
    }

    /**
     * Appends a LineInfo with the current path object and pen settings. It empties undoneLines so
     * that redo2 cannot bring back strokes after a new one, and it restarts the point count.
     */
    private void clear() {
    	
    	LineInfo line = new LineInfo();
        line.path = path;
        line.color = paint.getColor();
        line.width = paint.getStrokeWidth();
        line.blur = getBlurMode();
        line.xfermode = getEraseMode();
        line.pathpoints = new ArrayList<PathPoint>();
        
        lines.add(line);
        
        undoneLines.clear();
        
        pointCount = 0;
    }
  
    /**
     * Used after any change to lines that the existing bitmap pixels cannot show, such as removing
     * a stroke.
     */
    private void requestRedraw() {
        needsRedraw = true;
        invalidate();    
    }
    
    /**
     * Changing the color also turns off the eraser and blur, so the next stroke is a plain colored
     * line; selectColor does the same.
     */
    public void setPenColor(int color) {
    	paint.setXfermode(null);
    	paint.setMaskFilter(null);
    	paint.setColor(color);
    }   
    
    public int getPenColor() {
    	return paint != null ? paint.getColor() : 0;
    }

    public void selectColor(int color) {
        paint.setXfermode(null);
        paint.setMaskFilter(null);
        paint.setColor(color);
    }
    
    public void setStrokeWidth(float width) {
    	paint.setStrokeWidth(width);
    }
    
    public float getStrokeWidth() {
    	return paint != null ? paint.getStrokeWidth() : 0;
    }
    
    /**
     * The next stroke clears pixels instead of painting. The color is kept, but CLEAR ignores it;
     * the width still sets how wide a band is erased.
     */
    public void setEraser() {
    	paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    	paint.setMaskFilter(null);
    }
    
    public int getBlurMode() {
    	return paint != null && paint.getMaskFilter() != null ? BLUR_ON : BLUR_NONE;
    }
    
    public int getEraseMode() {
    	return paint != null && paint.getXfermode() != null ? XFERMODE_CLEAR : XFERMODE_NONE;
    }
    
    /**
     * Rebuilds one stroke from stored points with the current pen settings, draws it into the
     * bitmap at once and records it. path is then replaced so the next stroke does not reuse the
     * recorded Path. The bitmap must already exist, and unlike a drawn stroke this keeps
     * undoneLines.
     */
    public void loadLine(ArrayList<PathPoint> pathpoints) {
    	
    	LineInfo line = new LineInfo();
    	
        path = CanvasStorage.loadDrawingPath(pathpoints);
        line.path = path;
        line.color = paint.getColor();
        line.width = paint.getStrokeWidth();
        line.pathpoints = pathpoints;
        line.blur = getBlurMode();
        line.xfermode = getEraseMode();
        
        lines.add(line);
        
        bitmapCanvas.drawPath(path, paint);        
        path = new Path();	            
        invalidate();
    }

    public ArrayList<PathPoint> getPathPoints() {
    	// Returns the live point list of the newest line, or null when there is no line.
    	return (lines != null && lines.size() > 0) ? lines.get(lines.size() - 1).pathpoints : null;
    }
    
    /**
     * Moves the newest stroke onto the redo stack and rebuilds the bitmap; it does nothing when
     * there is no stroke. It locks lines, then undoneLines, in the same order as redo2.
     */
    public void undo2() {
        synchronized (lines) {
            synchronized (undoneLines) {
                if (lines.size() > 0) {
                    undoneLines.add(lines.remove(lines.size() - 1));
	            	requestRedraw();
                }
            }
        }
    }

    public boolean canUndo2() {
        return lines.size() > 0;
    }
    
    /**
     * The most recently undone stroke goes back to the end of lines.
     */
    public void redo2() {
        synchronized (lines) {
            synchronized (undoneLines) {
                if (undoneLines.size() > 0) {
                    lines.add(undoneLines.remove(undoneLines.size() - 1));
	            	requestRedraw();
                }
            }
        }
    }
    
    public boolean canRedo2() {
        return undoneLines.size() > 0;
    }

    /**
     * A new blank bitmap replaces the old pixels directly, and both lists are emptied, so nothing
     * can be undone or redone.
     */
    public void clearCanvas() {
    	createBitmap(viewWidth, viewHeight);
    	path.reset();
    	lines.clear();
    	undoneLines.clear();
    	invalidate(); 
    }
    
    /**
     * Turns on the drawing cache only for the capture, so captureBitmap can take the cached image.
     */
    public void savePreview(String pngFile) {

		this.setDrawingCacheEnabled(true);
		CanvasStorage.savePreview(pngFile, this.captureBitmap(true));
		this.setDrawingCacheEnabled(false);
    }
    
    /**
     * Loaded lines are appended after any existing ones rather than replacing them, and the full
     * redraw replays them all.
     */
    public void openFile(String benFile) {
    	ArrayList<LineInfo> loadedLines = CanvasStorage.loadDrawing(benFile, true);
		if (loadedLines != null && loadedLines.size() > 0) {
			lines.addAll(loadedLines);
		}
    	
    	requestRedraw();
    	
    	if (listener != null) {
        	/*
           * Notice clients of the new enable states. 
           */
        	listener.onPenChanged(canUndo2(), canRedo2());
        }
    }
    
    /**
     * Scaling and unscaling are paired around the save so the lines return to their drawing-time
     * form afterwards. Both calls work on the list the view draws from.
     */
    public void saveAs(String benFile) {
    	
    	CanvasStorage.scalePath(lines);
    	CanvasStorage.saveDrawing(benFile, lines);
    	CanvasStorage.unscalePath(lines);
    }
    
    /**
     * Uses the drawing cache when there is one. Without it, the method lays out and draws the
     * whole view into a new ARGB_8888 bitmap of the view's size.
     */
    public Bitmap captureBitmap(boolean withTransparent) {
		Bitmap bmp = getDrawingCache();
		if (bmp == null) {
			bmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			
			Canvas c = new Canvas(bmp);
			layout(0, 0, getWidth(), getHeight());
			draw(c);
		}
		return bmp;
	}
    
    /**
     * Returns the view's own list, so changes made by the caller affect later redraws.
     */
    public ArrayList<LineInfo> getLines() {
    	return lines;
    }
    
    public void setTouchEnabled(boolean enabled) {
    	touchEnabled = enabled;
    }
}

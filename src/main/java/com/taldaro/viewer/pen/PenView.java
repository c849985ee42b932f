/*
 * Contract for a pen drawing surface, together with its shared constants: ARGB colours, stroke
 * widths, point types used by CanvasStorage.PathPoint, command codes for handleCommand, and mode
 * codes. Implementations load and save drawings by file name, report undo and redo availability
 * through a PenChangeListener, and expose their current points.
 */
package com.taldaro.viewer.pen;

import java.util.ArrayList;

public interface PenView {
	
	static final int COLOR_WHITE             = 0xFFFFFFFF;
	static final int COLOR_GRAY              = 0xFF666666;
	/**
	 * Highlighter colours carry alpha 0x50, so they are partly see-through.
	 * COLOR_TRANSPARENT_WHITE has zero alpha, and PenDrawingView.setColor treats it as selecting
	 * the eraser.
	 */
	static final int HIGHLIGHT_YELLOW        = 0x50f5de01;
	static final int HIGHLIGHT_GREEN         = 0x50c5f837;
	static final int HIGHLIGHT_PINK          = 0x50fc9dce;
	static final int COLOR_TRANSPARENT_WHITE = 0x00FFFFFF;
	
	/**
	 * Replay types stored in PathPoint.type. A PathPoint that failed to parse keeps 0, which is
	 * TYPE_MOVE.
	 */
	static final int TYPE_MOVE = 0;
	static final int TYPE_QUAD = 1;
	static final int TYPE_LINE = 2;
	
	/**
	 * Commands accepted by PenDrawingView.handleCommand, which ignores any other value.
	 */
	static final int COMMAND_BLACK = 10;
	static final int COMMAND_ERASE = 11;
	
	static final int MODE_PEN = 12;
	static final int MODE_ERASER = 13;
	static final int MODE_HIGHLIGHTER = 14;
	
	static final String IMAGE_EXTENSION = ".png";
	static final float MIN_WIDTH = 5.0f;
	/**
	 * LineInfo.width starts at DEFAULT_WIDTH.
	 */
	static final float DEFAULT_WIDTH = 13.0f;
	static final float MAX_WIDTH = 25.0f;
	
	static final int COLOR_BLACK = 0xff000000;
	static final int COLOR_RED = 0xffff6c0e;
	static final int COLOR_BLUE = 0xff00a8ff;
	static final int COLOR_ORANGE = 0xffcc9900;
	static final int COLOR_DARK_RED = 0xff663300;
	static final int COLOR_PINK = 0xffff9933;
	static final int COLOR_YELLOW = 0xffffff00;
	static final int COLOR_GREEN = 0xff99cc00;
	static final int COLOR_DARK_GREEN = 0xff009900;
	static final int COLOR_INDIGO = 0xff33ccff;
	static final int COLOR_NAVY = 0xff000099;
	static final int COLOR_SLATE = 0xff6600cc;
	static final int COLOR_CORAL = 0xffff66cc;
	static final int COLOR_CREAM = 0xffffcc99;
	
	public void setChangeListener(PenChangeListener listener);
	public void savePreview( String fileName );
	public boolean isEnabled();
	public boolean canUndo();
	public boolean canRedo();
	public void undo();
	public void redo();
	public void setColor(int color);
	public int getColor();
	public void setStrokeWidth(float width);
	public float getStrokeWidth();
	public PenState getFileState( String fileName );
	public void openFile(String fileName);
	public void saveAs(String fileName);
	public void reset();
	public void clear();
	public void eraseAll();
	public void handleCommand(int cmd);
	public void setColorValue(PenColor color, int value);
	public ArrayList<CanvasStorage.PathPoint> getPathPoints();
	
}

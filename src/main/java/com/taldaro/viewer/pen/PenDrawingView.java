/*
 * Adapts DrawingView to the PenView interface. Most calls delegate to inherited methods such as
 * clearCanvas, setPenColor, selectColor, setEraser and the undo2/redo2 family. Touch input is
 * switched off on construction, reset and clear. The six static colour fields are shared by every
 * instance. setColorValue rewrites them, and setColor compares against their current values to
 * decide between pen and highlighter.
 */
package com.taldaro.viewer.pen;

import android.content.Context;

import java.io.File;

public class PenDrawingView extends DrawingView implements PenView {

	public static int blackColor = COLOR_BLACK;
	public static int redColor = COLOR_RED;
	public static int blueColor = COLOR_BLUE;
	public static int yellowHighlightColor = HIGHLIGHT_YELLOW;
	public static int greenHighlightColor = HIGHLIGHT_GREEN;
	public static int pinkHighlightColor = HIGHLIGHT_PINK;

	public PenDrawingView( Context context ) {
		super( context );
		setTouchEnabled( false );
	}
	
	@Override
	public void reset() {
		setTouchEnabled( false );
	}
	
	@Override
	public void clear() {
		clearCanvas();
		setTouchEnabled( false );
	}

	@Override
	public void handleCommand( int cmd ) {
		switch( cmd ) {
			case COMMAND_BLACK:
				// Set black color
				setPenColor( COLOR_BLACK );
				break;
			case COMMAND_ERASE:
				setEraser();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public PenState getFileState( String fileName ) {
		// Returns DRAWED when strokes are in memory. Otherwise it returns ERASED if the file
		// exists and BLANK if it does not.
		if( getLines() != null && getLines().size() != 0 )
			return PenState.DRAWED;
		return new File(fileName).exists() ? PenState.ERASED : PenState.BLANK;
	}
	
	/**
	 * Same test as the DRAWED case of getFileState, without touching the file.
	 */
	public boolean hasDrawing() {
		return getLines() != null && !getLines().isEmpty();
	}
	
	@Override
	public void undo() {
		undo2();
	}
	
	@Override
	public void redo() {
		redo2();
	}
	
	@Override
	public boolean canUndo() {
		return canUndo2();
	}
	
	@Override
	public boolean canRedo() {
		return canRedo2();
	}

	@Override
	public void setColor( int color ) {
		// Checked in order, pen colours first, so a value also set as a highlighter colour still
		// selects the pen. Highlighter colours go to selectColor, and the zero-alpha
		// COLOR_TRANSPARENT_WHITE selects the eraser. Anything unmatched is still used as a pen
		// colour.
		if( color == blackColor ||
				color == redColor ||
				color == blueColor ||
				color == COLOR_INDIGO ||
				color == COLOR_ORANGE ||
				color == COLOR_DARK_RED ||
				color == COLOR_PINK ||
				color == COLOR_YELLOW ||
				color == COLOR_DARK_GREEN ||
				color == COLOR_GREEN ||
				color == COLOR_NAVY ||
				color == COLOR_SLATE ||
				color == COLOR_CORAL ||
				color == COLOR_CREAM ||
				color == COLOR_WHITE || 
			 	color == COLOR_GRAY ) {
			super.setPenColor( color );
		}
		else if( color == yellowHighlightColor ||
				color == greenHighlightColor ||
				color == pinkHighlightColor ) {
			super.selectColor( color );
		}
		else if( color == COLOR_TRANSPARENT_WHITE ) {
			super.setEraser();
		}
		else {
			// Unexpected color
			super.setPenColor( color );
		}
	}
	
	@Override
	public int getColor() {
		return super.getPenColor();
	}
	
	@Override
	public void eraseAll() {
		super.clearCanvas();
	}

	@Override
	public void setColorValue( PenColor color, int value ) {
		// Changes take effect for every instance and for later setColor calls.
		switch( color ) {
			case RED:
				redColor = value;
				break;
			case BLUE:
				blueColor = value;
				break;
			case BLACK:
				blackColor = value;
				break;
			case GREEN_HLT:
				greenHighlightColor = value;
				break;
			case YELLOW_HLT:
				yellowHighlightColor = value;
				break;
			case PINK_HLT:
				pinkHighlightColor = value;
				break;
			default:
				break;
		}
	}

}

/*
 * Callback reporting whether undo and redo are currently available.
 */
package com.taldaro.viewer.pen;

public interface PenChangeListener {
	
	void onPenChanged(boolean undoable, boolean redoble);
}

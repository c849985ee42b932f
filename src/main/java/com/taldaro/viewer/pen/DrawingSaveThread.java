/*
 * Runs the synchronous CanvasStorage.saveDrawing on its own thread, holding the path and list
 * until run.
 */
package com.taldaro.viewer.pen;

import java.util.ArrayList;

/** Save the drawing asynchronously */
final class DrawingSaveThread extends Thread {
	
	final String filePath;
	final ArrayList lines;
	
	DrawingSaveThread(String filePath, ArrayList lines) {
		this.filePath = filePath;
		this.lines = lines;
	}
	
	@Override
	public void run() {
		CanvasStorage.saveDrawing(filePath, lines);
	}
}

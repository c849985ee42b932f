package com.taldaro.viewer.pen;

import android.graphics.Bitmap;
import android.graphics.Path;

import com.taldaro.viewer.ScreenScaler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

public class CanvasStorage {
	
	/**
	 * Rebuilds each line's transient Path from its stored points, dividing the stored points by
	 * scaleFactor in place first when isScaled is set. A line with null or empty points gets an
	 * empty Path.
	 */
	private static ArrayList<CanvasStorage$LineInfo> loadPaths( ArrayList<CanvasStorage$LineInfo> lines, boolean isScaled ) {
		// the last point is carried over from one line to the next
		float lastPathX = 0, lastPathY = 0;
		for (int i = 0, numI = lines.size(); i < numI; i++) {
			lines.get(i).path = new Path();
			if (lines.get( i ).pathpoints != null && lines.get(i).pathpoints.size() > 0) {
				for (CanvasStorage$PathPoint pathPoint : lines.get(i).pathpoints) {
					if ( isScaled ) {
						pathPoint.x = pathPoint.x / ScreenScaler.scaleFactor;
						pathPoint.y = pathPoint.y / ScreenScaler.scaleFactor;
					}
					
					float cx, cy, x = pathPoint.x, y = pathPoint.y;
					// QUAD uses the previous point as control and the midpoint as end. Example:
					// previous (0,0), current (10,20) gives quadTo(0,0, 5,10). LINE draws to the
					// previous point, not the current one.
					switch (pathPoint.type) {
					case PenView.TYPE_MOVE:
						// A MOVE discards anything already built for this line.
						lines.get(i).path.reset();
						lines.get(i).path.moveTo(x, y);
						break;
					case PenView.TYPE_QUAD:
						cx = (x + lastPathX) / 2.0f;
						cy = (y + lastPathY) / 2.0f;
						lines.get(i).path.quadTo(lastPathX, lastPathY, cx, cy);
						break;
					case PenView.TYPE_LINE:
						lines.get(i).path.lineTo(lastPathX, lastPathY);
						break;
					default:
						break;
					}
					lastPathX = x;
					lastPathY = y;
				}
			}
		}
		return lines;
	}

	/** Convert a list of PathPoint to Path */
	public static Path loadDrawingPath(ArrayList<CanvasStorage$PathPoint> pathpoints) {
		Path path = new Path();
		if (pathpoints != null && pathpoints.size() > 0) {
			float lastPathX = 0, lastPathY = 0;
			for (CanvasStorage$PathPoint pathPoint : pathpoints) {
				float cx, cy, x = pathPoint.x, y = pathPoint.y;
				pathPoint.x = x / ScreenScaler.scaleFactor;
				pathPoint.y = y / ScreenScaler.scaleFactor;
				
				switch (pathPoint.type) {
				case PenView.TYPE_MOVE:
					path.reset();
					path.moveTo(pathPoint.x, pathPoint.y);
					break;
				case PenView.TYPE_QUAD:
					cx = (x / ScreenScaler.scaleFactor + pathPoint.x) / 2.0f;
					cy = (y / ScreenScaler.scaleFactor + pathPoint.y) / 2.0f;
					path.quadTo(pathPoint.x, pathPoint.y, cx, cy);
					break;
				case PenView.TYPE_LINE:
					path.lineTo( lastPathX, lastPathY );
					break;
				default:
					break;
				} 
				lastPathX = pathPoint.x;
				lastPathY = pathPoint.y;
			}
		}
		
		return path;
	}
	
	/**
	 * Load drawing from a file
	 * 
	 * @param filePath Indicate from which file the drawing should be loaded
	 * @param isScaled Indicate if the stored drawing is scaled. See {@link ScreenScaler}
	 * @return An ArrayList of {@link CanvasStorage$LineInfo} that contains the drawing info.
	 */
	public static ArrayList<CanvasStorage$LineInfo> loadDrawing(String filePath, boolean isScaled) {
		// Stays null when the file is missing or any read error occurs, so callers must handle
		// null.
		ArrayList<CanvasStorage$LineInfo> lines = null;
		try {
			File file = new File(filePath);
			if ( file.exists() ) {
				FileInputStream fis = new FileInputStream(filePath);
				// Lets drawings saved under older class names still deserialize.
				ClassRemapInputStream ois = new ClassRemapInputStream(fis);
				lines = (ArrayList<CanvasStorage$LineInfo>) ois.readObject();
				lines = loadPaths(lines, isScaled);
				ois.close();
			}
		} catch (ClassNotFoundException ce) {
			ce.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return lines;
	}
	
	/**
	 * Multiplies the points in place. Example: with scaleFactor 2, (100,50) becomes (200,100).
	 * unscalePath undoes it, so the two must stay paired.
	 */
	public static void scalePath( ArrayList<CanvasStorage$LineInfo> lines ) {
		if ( lines != null && lines.size() > 0 ) {
			for (CanvasStorage$LineInfo line : lines) {
				if ( line != null && line.pathpoints != null && line.pathpoints.size() > 0 ) {
					for (CanvasStorage$PathPoint pathPoint : line.pathpoints) {
						pathPoint.x = pathPoint.x * ScreenScaler.scaleFactor;
						pathPoint.y = pathPoint.y * ScreenScaler.scaleFactor;
					}
				}
			}
		}
	}
	
	public static void unscalePath( ArrayList<CanvasStorage$LineInfo> lines ) {
		if ( lines != null && lines.size() > 0 ) {
			for (CanvasStorage$LineInfo line : lines) {
				if ( line != null && line.pathpoints != null && line.pathpoints.size() > 0 ) {
					for (CanvasStorage$PathPoint pathPoint : line.pathpoints) {
						pathPoint.x = pathPoint.x / ScreenScaler.scaleFactor;
						pathPoint.y = pathPoint.y / ScreenScaler.scaleFactor;
					}
				}
			}
		}
	}
	
	/**
	 * Overwrites the file. Errors are only printed, never reported to the caller.
	 */
	public static void saveDrawing(String filePath, ArrayList<CanvasStorage$LineInfo> lines) {
		try {
			FileOutputStream fos = new FileOutputStream(filePath);
	        ObjectOutputStream oos = new ObjectOutputStream(fos);
	        oos.writeObject( lines );
	        oos.flush();
	        oos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The background thread serializes the same list object, so the caller must not modify it
	 * until the save finishes.
	 */
	public static void saveDrawing(String filePath, ArrayList<CanvasStorage$LineInfo> lines, boolean asynSave) {
		if ( asynSave ) {
			DrawingSaveThread drawingSaveThread = new DrawingSaveThread(filePath, lines);
			drawingSaveThread.start();
		} else {
			saveDrawing(filePath, lines);
		}
	}
	
	public static void savePreview(String filePath, Bitmap bitmap) {
		// Null or recycled bitmaps are skipped silently.
		if ( bitmap == null || bitmap.isRecycled() ) {
			return;
		}
		try {
			FileOutputStream fos = new FileOutputStream(filePath);
			// The quality value is ignored for PNG.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			// The bitmap is recycled here, so the caller must not use it after this call.
			bitmap.recycle();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch( NullPointerException e ) {
			e.printStackTrace();
		}
	}
}

/*
 * Persists pen drawings as Java-serialized lists of LineInfo and rebuilds their drawable Paths.
 * Each LineInfo holds style fields and a list of PathPoint coordinates. Its Path is transient, so
 * after readObject, loadPaths must replay the points to recreate it, optionally dividing
 * coordinates by ScreenScaler.scaleFactor first. scalePath and unscalePath convert stored
 * coordinates in place between the two scales. LineInfo and PathPoint can also be built from JSON,
 * where each point is an "x,y" integer string. Saving runs either on the caller's thread or on a
 * DrawingSaveThread, and PNG previews are written separately.
 */
package com.taldaro.viewer.pen;

import android.graphics.Bitmap;
import android.graphics.Path;

import com.taldaro.sync.DrawingJson;
import com.taldaro.viewer.ScreenScaler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CanvasStorage {
	
	/**
	 * Gives each line a fresh Path built from its points and returns the same list it was given. A
	 * MOVE point resets the path and starts there. A QUAD point curves with the previous point as
	 * control and ends at the midpoint of previous and current: previous (0,0) and current (10,4)
	 * give quadTo(0,0,5,2). A LINE point draws straight to the previous point. Points of any other
	 * type add nothing but still become the previous point.
	 */
	private static ArrayList<LineInfo> loadPaths( ArrayList<LineInfo> lines, boolean isScaled ) {
		// the last point is carried over from one line to the next
		float lastPathX = 0, lastPathY = 0;
		for (int i = 0, numI = lines.size(); i < numI; i++) {
			lines.get(i).path = new Path();
			// A line with no points keeps an empty Path.
			if (lines.get( i ).pathpoints != null && lines.get(i).pathpoints.size() > 0) {
				for (PathPoint pathPoint : lines.get(i).pathpoints) {
					// Division happens in place on the stored points, so the returned points are
					// unscaled and a second call would divide again.
					if ( isScaled ) {
						pathPoint.x = pathPoint.x / ScreenScaler.scaleFactor;
						pathPoint.y = pathPoint.y / ScreenScaler.scaleFactor;
					}
					
					float cx, cy, x = pathPoint.x, y = pathPoint.y;
					switch (pathPoint.type) {
					case PenView.TYPE_MOVE:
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
	public static Path loadDrawingPath(ArrayList<PathPoint> pathpoints) {
		Path path = new Path();
		// A null or empty list yields an empty Path.
		if (pathpoints != null && pathpoints.size() > 0) {
			// The previous point starts at the origin, so a QUAD or LINE point before any MOVE
			// curves or draws from (0,0).
			float lastPathX = 0, lastPathY = 0;
			for (PathPoint pathPoint : pathpoints) {
				// The points are divided in place: loadLine keeps this list, and saveAs scales it back.
				float cx, cy, x = pathPoint.x / ScreenScaler.scaleFactor, y = pathPoint.y / ScreenScaler.scaleFactor;
				pathPoint.x = x;
				pathPoint.y = y;
				
				switch (pathPoint.type) {
				case PenView.TYPE_MOVE:
					path.reset();
					path.moveTo(pathPoint.x, pathPoint.y);
					break;
				case PenView.TYPE_QUAD:
					cx = (x + lastPathX) / 2.0f;
					cy = (y + lastPathY) / 2.0f;
					path.quadTo(lastPathX, lastPathY, cx, cy);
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
	 * @return An ArrayList of {@link LineInfo} that contains the drawing info.
	 */
	public static ArrayList<LineInfo> loadDrawing(String filePath, boolean isScaled) {
		// Stays null when the file is absent or any read fails, so callers must handle a null
		// result.
		ArrayList<LineInfo> lines = null;
		try {
			File file = new File(filePath);
			if ( file.exists() ) {
				FileInputStream fis = new FileInputStream(filePath);
				ClassRemapInputStream ois = new ClassRemapInputStream(fis);
				// The remapping stream lets data stored under the class names it lists deserialize
				// into LineInfo and PathPoint. The cast is unchecked.
				lines = (ArrayList<LineInfo>) ois.readObject();
				// Paths are transient and arrive null, so they are rebuilt before returning.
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
	 * Multiplies every stored coordinate by scaleFactor in place; with scaleFactor 2, (10,5)
	 * becomes (20,10). Null lines and lines without points are skipped.
	 */
	public static void scalePath( ArrayList<LineInfo> lines ) {
		if ( lines != null && lines.size() > 0 ) {
			for (LineInfo line : lines) {
				if ( line != null && line.pathpoints != null && line.pathpoints.size() > 0 ) {
					for (PathPoint pathPoint : line.pathpoints) {
						pathPoint.x = pathPoint.x * ScreenScaler.scaleFactor;
						pathPoint.y = pathPoint.y * ScreenScaler.scaleFactor;
					}
				}
			}
		}
	}
	
	/**
	 * Inverse of scalePath. It divides in place, so with scaleFactor 2, (20,10) returns to (10,5),
	 * up to float rounding.
	 */
	public static void unscalePath( ArrayList<LineInfo> lines ) {
		if ( lines != null && lines.size() > 0 ) {
			for (LineInfo line : lines) {
				if ( line != null && line.pathpoints != null && line.pathpoints.size() > 0 ) {
					for (PathPoint pathPoint : line.pathpoints) {
						pathPoint.x = pathPoint.x / ScreenScaler.scaleFactor;
						pathPoint.y = pathPoint.y / ScreenScaler.scaleFactor;
					}
				}
			}
		}
	}
	
	/**
	 * Overwrites filePath with the serialized list. The transient path is not written, only the
	 * style fields and points. Errors are printed and swallowed, so the caller gets no failure
	 * signal.
	 */
	public static void saveDrawing(String filePath, ArrayList<LineInfo> lines) {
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
	 * With asynSave the call returns at once, and the started thread serializes the very list
	 * passed in, not a copy of it.
	 */
	public static void saveDrawing(String filePath, ArrayList<LineInfo> lines, boolean asynSave) {
		if ( asynSave ) {
			DrawingSaveThread drawingSaveThread = new DrawingSaveThread(filePath, lines);
			drawingSaveThread.start();
		} else {
			saveDrawing(filePath, lines);
		}
	}
	
	public static void savePreview(String filePath, Bitmap bitmap) {
		// Returns without writing anything when the bitmap is null or already recycled.
		if ( bitmap == null || bitmap.isRecycled() ) {
			return;
		}
		try {
			FileOutputStream fos = new FileOutputStream(filePath);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			// The bitmap is recycled once compressed, so the caller must not draw it afterwards.
			// If opening the file throws, the bitmap is left unrecycled.
			bitmap.recycle();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch( NullPointerException e ) {
			e.printStackTrace();
		}
	}

	/**
	 * One stroke, made of its style and the points that define it, serialized as a unit.
	 */
	public static class LineInfo implements Serializable {
	
		public static final long serialVersionUID = -4682511828018785067L;
	
		public Float width = PenView.DEFAULT_WIDTH;
		public int color;
		public int blur = 0;
		/**
		 * The JSON constructor sets this to 1 for eraser strokes and 0 otherwise.
		 */
		public int xfermode = 0;
		/** Path of spline curve of the line	 */
		public ArrayList<PathPoint> pathpoints;
		public transient Path path;	// path is used to draw the line. It's contains all the points 
									// that separate the line into small segments.
	
		public LineInfo() {
		}
	
		/**
		 * Builds a stroke from a JSON object with "paths", "color", "type" and "thick" keys. A
		 * missing key or bad element throws JSONException, which is printed and leaves the stroke
		 * partly built.
		 */
		public LineInfo(JSONObject data) {
		
			try {				
				JSONArray paths = data.getJSONArray( "paths" );
				String colorString = data.getString( "color" );
				boolean isEraser = DrawingJson.isEraser( data.getString( "type" ) );
				int thick = data.getInt( "thick" );
			
				// With fewer than two points, pathpoints stays null, so loadPaths draws nothing
				// for this stroke.
				if( paths == null || paths.length() <= 1 ) {
					return;
				}
			
				// Index of the final point after any insertion. A two-point array gains a copy
				// below, so its last point sits at index 2. Otherwise the index is length minus
				// one, so 5 points give 4.
				int lastPathIndex = 2;
				if( paths.length() > 2 ) {
					lastPathIndex = paths.length() - 1;
				}
			
				color = DrawingJson.parseColor( colorString );
				width = DrawingJson.decodeThickness( thick );
				blur = 0;
				xfermode = isEraser ? 1 : 0;
			
				pathpoints = new ArrayList<PathPoint>();
				for( int i = 0, count = paths.length(); i < count; i++ ) {
					pathpoints.add( new PathPoint( paths.getString( i ) ) );
				}
				// a line of two points gets a slightly shifted copy of its end point
				if( paths.length() == 2 ) {
					// For "10,20" and "30,40" the list becomes (10,20), (31,41), (30,40).
					pathpoints.add( 1, new PathPoint( paths.getString( 1 ), true ) );
				}
				// The first point starts the path and the last is marked LINE. All others keep
				// TYPE_QUAD from the string constructor.
				pathpoints.get( 0 ).type = PenView.TYPE_MOVE;
				pathpoints.get( lastPathIndex ).type = PenView.TYPE_LINE;
			}
			catch( JSONException e ) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * One point of a stroke, with its replay type taken from PenView's TYPE_ constants.
	 */
	public static class PathPoint implements Serializable {
	
		public static final long serialVersionUID = -4849910730969996756L;
	
		public float x, y;
		public int type;
	
		public PathPoint(float x, float y, int type) {
			super();
		
			this.x = x;
			this.y = y;
			this.type = type;
		}
	
		/**
		 * Parses "x,y" as two integers and marks the point TYPE_QUAD, so "10,20" gives (10.0,
		 * 20.0).
		 */
		public PathPoint(String src) {
			String[] coors = src.split(",");
			// Any other number of parts leaves x, y and type at zero, and type 0 is TYPE_MOVE. A
			// non-integer part such as "1.5" likewise stops parsing, keeping only the fields
			// already set.
			if (coors == null || coors.length != 2)
				return;
			try {
				this.x = (float) Integer.parseInt(coors[0]);
				this.y = (float) Integer.parseInt(coors[1]);
				this.type = PenView.TYPE_QUAD;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	
		public PathPoint( String src, boolean offset ) {
			String[] coors = src.split(",");
			if (coors != null && coors.length == 2) {
				try {
					this.x = (float) Integer.parseInt(coors[0]);
					this.y = (float) Integer.parseInt(coors[1]);
					this.type = PenView.TYPE_QUAD;
				} catch (NumberFormatException e) {
					// ignore coordinate with wrong.
					e.printStackTrace();
				}
			}
		
			// The +1 shift applies even when parsing failed, giving (1,1) from a zeroed point.
			if (offset) {
				this.x += 1.0f;
				this.y += 1.0f;
			}
		}
	
	}
}

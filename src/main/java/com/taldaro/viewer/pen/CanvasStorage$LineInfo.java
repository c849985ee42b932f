package com.taldaro.viewer.pen;

import android.graphics.Path;

import com.taldaro.sync.DrawingJson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CanvasStorage$LineInfo implements Serializable {
	
	/**
	 * Must stay fixed, or previously saved drawings fail to deserialize.
	 */
	public static final long serialVersionUID = -4682511828018785067L;
	
	public Float width = PenView.DEFAULT_WIDTH;
	public int color;
	public int blur = 0;
	public int xfermode = 0;
	/** Path of spline curve of the line	 */
	public ArrayList<CanvasStorage$PathPoint> pathpoints;
	/**
	 * Not serialized. loadPaths rebuilds it after loading.
	 */
	public transient Path path;	// path is used to draw the line. It's contains all the points 
								// that separate the line into small segments.
	
	public CanvasStorage$LineInfo() {
	}
	
	public CanvasStorage$LineInfo(JSONObject data) {
		
		try {				
			JSONArray paths = data.getJSONArray( "paths" );
			String colorString = data.getString( "color" );
			boolean isEraser = DrawingJson.isEraser( data.getString( "type" ) );
			int thick = data.getInt( "thick" );
			
			// With fewer than two points the line keeps its defaults and pathpoints stays null.
			if( paths == null || paths.length() <= 1 ) {
				return;
			}
			
			// With exactly two input points an extra point is inserted, so index 2 is then the
			// last one. Example: "10,20","30,40" become (10,20),(31,41),(30,40).
			int lastPathIndex = 2;
			if( paths.length() > 2 ) {
				lastPathIndex = paths.length() - 1;
			}
			
			color = DrawingJson.parseColor( colorString );
			width = DrawingJson.decodeThickness( thick );
			blur = 0;
			// 1 marks an eraser stroke and 0 a normal one.
			xfermode = isEraser ? 1 : 0;
			
			pathpoints = new ArrayList<CanvasStorage$PathPoint>();
			for( int i = 0, count = paths.length(); i < count; i++ ) {
				pathpoints.add( new CanvasStorage$PathPoint( paths.getString( i ) ) );
			}
			// a line of two points gets a slightly shifted copy of its end point
			if( paths.length() == 2 ) {
				pathpoints.add( 1, new CanvasStorage$PathPoint( paths.getString( 1 ), true ) );
			}
			pathpoints.get( 0 ).type = PenView.TYPE_MOVE;
			pathpoints.get( lastPathIndex ).type = PenView.TYPE_LINE;
		}
		catch( JSONException e ) {
			e.printStackTrace();
		}
	}
}

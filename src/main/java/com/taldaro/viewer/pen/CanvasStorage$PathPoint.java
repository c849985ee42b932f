package com.taldaro.viewer.pen;

import java.io.Serializable;

public class CanvasStorage$PathPoint implements Serializable {
	
	/**
	 * Must stay fixed so stored drawings keep loading.
	 */
	public static final long serialVersionUID = -4849910730969996756L;
	
	public float x, y;
	public int type;
	
	public CanvasStorage$PathPoint(float x, float y, int type) {
		super();
		
		this.x = x;
		this.y = y;
		this.type = type;
	}
	
	/**
	 * Expects "x,y" as integers. On a bad string x and y stay 0 and type stays 0, which equals
	 * TYPE_MOVE.
	 */
	public CanvasStorage$PathPoint(String src) {
		String[] coors = src.split(",");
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
	
	public CanvasStorage$PathPoint( String src, boolean offset ) {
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
		
		// The offset is applied even when parsing failed, giving (1,1).
		if (offset) {
			this.x += 1.0f;
			this.y += 1.0f;
		}
	}
	
}

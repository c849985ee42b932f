/*
 * Deserializes object streams while redirecting listed class names to CanvasStorage.LineInfo and
 * CanvasStorage.PathPoint. Each class descriptor read from the stream is checked against
 * CLASS_MAP. A match is swapped for the local class's descriptor, so the stored fields are read
 * into the current class.
 */
package com.taldaro.viewer.pen;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ClassRemapInputStream extends ObjectInputStream {
	
	public static Map<String, Class> CLASS_MAP = buildClassMap();

	public static Map<String, Class> buildClassMap() {

		Map<String, Class> map;
		map = new HashMap<String, Class>();
		// Keys are the stream class names exactly as stored, with inner classes in the $ form.
		map.put("com.taldaro.viewer.e.g", CanvasStorage.LineInfo.class);
		map.put("com.taldaro.viewer.e.h", CanvasStorage.PathPoint.class);
		map.put("com.taldaro.viewer.pen.f", CanvasStorage.LineInfo.class);
		map.put("com.taldaro.viewer.pen.g", CanvasStorage.PathPoint.class);
		map.put("com.taldaro.viewer.pen.FingerPaintView$LineInfo", CanvasStorage.LineInfo.class);
		map.put("com.taldaro.viewer.pen.FingerPaintView$PathPoint", CanvasStorage.PathPoint.class);
		return Collections.unmodifiableMap(map);
	}
	
	public ClassRemapInputStream(InputStream in) throws IOException {
		super(in);
	}

	protected ClassRemapInputStream() throws IOException {
		super();
	}

	@Override
	protected ObjectStreamClass readClassDescriptor() throws IOException,
			ClassNotFoundException {
		ObjectStreamClass resultClassDescriptor = super.readClassDescriptor();

		// Names absent from the map, such as java.util.ArrayList, pass through unchanged.
		if (CLASS_MAP!=null && CLASS_MAP.containsKey(resultClassDescriptor.getName())) {
			resultClassDescriptor = ObjectStreamClass.lookup(CLASS_MAP.get(resultClassDescriptor.getName()));
		}
		
		return resultClassDescriptor;
		
	}
}

/*
 * Holds a second, smaller process-wide LRU cache of bitmaps keyed by integer, limited to 10
 * entries and built lazily with double-checked locking. release is called on an instance but
 * empties and discards the shared one.
 */
package com.taldaro.viewer.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class SmallBitmapCache extends LruCache<Integer, Bitmap>{
	private static SmallBitmapCache instance;
	private static final int capacity = 10;
	public static SmallBitmapCache getInstance(Context c) {
		if (instance == null) {
			synchronized (SmallBitmapCache.class) {
				if (instance == null) {
					instance = new SmallBitmapCache(capacity);
				}
			}
		}
		return instance;
	}
	private SmallBitmapCache(int maxSize) {
		super(maxSize);
	}
	
	public void release(){
		if(instance != null){
	        instance.trimToSize(0);
	        instance.evictAll();
	        instance = null;
		}
        System.gc();
	}
	
}

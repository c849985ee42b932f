/*
 * Keeps one process-wide LRU cache of bitmaps keyed by integer, built lazily on the first request
 * with room for 100 entries. release empties and discards it, so the next getInstance builds a
 * fresh one.
 */
package com.taldaro.viewer.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class BitmapCache extends LruCache<Integer, Bitmap>{
	private static BitmapCache instance;
	private static final int capacity = 100;
	public static BitmapCache getInstance(Context c) {
		if (instance == null) {
			synchronized (BitmapCache.class) {
				if (instance == null) {
					instance = new BitmapCache(capacity);
				}
			}
		}
		return instance;
	}
	
	private BitmapCache(int maxSize) {
		super(maxSize);
	}
	
	public static void release(){
		if(instance != null){
	        instance.trimToSize(0);
	        instance.evictAll();
	        instance = null;
		}
        System.gc();
	}
}

/*
 * Turns content-relative paths into file paths according to ViewerConfig.bookMode, checks the file
 * is on disk, and then posts a media event on EventBus or shows a long "file not found" toast. The
 * two video methods resolve through resolveResourcePath. The two openFile methods resolve through
 * resolveResourceFile, which in mode 1000 starts an AssetCopyTask instead of returning a path. No
 * state is kept between calls; each call reads ViewerConfig.bookMode and ResourceLoader's
 * directories afresh.
 */
package com.taldaro.viewer.cache;

import android.content.Context;
import android.widget.Toast;

import com.taldaro.cachestorage.PathUtils;
import com.taldaro.model.EventBus;
import com.taldaro.viewer.R;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.model.NameList;
import com.taldaro.viewer.model.FrameSequence;
import com.taldaro.viewer.model.MediaItem;
import com.taldaro.viewer.supplement.SupplementDialog;
import com.taldaro.viewer.share.AssetCopyTask;
import com.taldaro.viewer.video.SubtitleManager;

import java.io.File;
import java.util.ArrayList;

import lib.xmlparser.LObject;

public class MediaLauncher {
	/**
	 * Collects each item's "Path" value in list order, so three items give a three-element array.
	 * A type of "slideshow" in any letter case opens SupplementDialog; every other type posts a
	 * NameList. A null or empty list does nothing.
	 */
	public static void playPlaylist(Context context, String type, ArrayList<LObject> items) {
		if (items != null && items.size() > 0) {
			String[] paths = new String[items.size()];
			
			for (int i = 0; i < items.size(); i++) {
				paths[i] = items.get(i).getValue("Path");
			}
			
			if ("slideshow".equalsIgnoreCase(type)) {
				SupplementDialog.show(context, paths);
			} else {
				EventBus.post(new NameList(paths));
			}
		}
	}
	
	/**
	 * Modes 1000, 1002 and 1003 prefix ResourceLoader.resourceDir. Mode 1001 first reduces the
	 * path with PathUtils.getPackageFileName. Any other mode returns the path unchanged.
	 */
	public static String resolveResourcePath(String path) {
		String filePath = path;
		switch(ViewerConfig.bookMode) {
		case 1000:
			filePath = ResourceLoader.resourceDir + path;
			break;
		
		case 1001:
			String name = PathUtils.getPackageFileName(path);
			filePath = ResourceLoader.resourceDir + name;
			
			File tempFile = new File(filePath);
			
			// If the package-named file is not on disk, the extension is swapped to ".ipf" without
			// checking that this file exists; callers test existence afterwards.
			if (tempFile == null || !tempFile.exists()) {
				filePath = PathUtils.replaceExtension(filePath, ".ipf");
			}
			break;
			
		case 1002:
			filePath = ResourceLoader.resourceDir + path;
			break;
			
		case 1003:
			filePath = ResourceLoader.resourceDir + path;
			break;
		}
		
		return filePath; 
	}
	
	/**
	 * Unlike resolveResourcePath, mode 1000 hands the path to a new AssetCopyTask and returns
	 * null. In mode 1001 the ".ipf" fallback is applied to the bare name, and resourceDir is
	 * prepended last.
	 */
	public static String resolveResourceFile(Context context, String path) {
		String filePath = path;
		
		switch(ViewerConfig.bookMode) {
		case 1000:
			AssetCopyTask copy = new AssetCopyTask(context);
			copy.execute(path);
			
			filePath = null;
			
			break;
		
		case 1001:
			String name = PathUtils.getPackageFileName(path);
			
			filePath = name;
			
			File tempFile = new File(ResourceLoader.resourceDir + filePath);
			if (tempFile == null || !tempFile.exists()) {
				filePath = PathUtils.replaceExtension(filePath, ".ipf");
			}
			
			filePath = ResourceLoader.resourceDir + filePath;
			
			break;
			
		case 1002:
			filePath = ResourceLoader.resourceDir + path;
			break;
		
		case 1003:
			filePath = ResourceLoader.resourceDir + path;
			break;
		}
		
		return filePath;
	}
	
	/**
	 * For modes 1000 to 1003 the result is ResourceLoader.widgetDir + filename + a trailing
	 * separator, so "v1" gives widgetDir + "v1/". Any other mode returns null.
	 */
	public static String getSubtitleDir(String filename) {
		String subtitleDir = null;
		
		switch(ViewerConfig.bookMode) {
		case 1000:
		case 1001:
		case 1002:
		case 1003:
			subtitleDir = ResourceLoader.widgetDir + filename + File.separator;
			break;
		}
		
		return subtitleDir;
	}
	
	public static void showVideo(Context context, String path, boolean isFixedRatio) {
		String filePath = resolveResourcePath(path);
		File videoFile = new File(filePath);
		
		if (videoFile != null && videoFile.exists()) {
			EventBus.post(new MediaItem(filePath, isFixedRatio));
		} else {
			Toast.makeText(context, context.getString(R.string.msg_file_not_found), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Same check as showVideo, but the subtitle list is passed along inside the MediaItem.
	 */
	public static void showVideoWithList(Context context, String path, boolean isFixedRatio, ArrayList<LObject> subtitles) {
		String filePath = resolveResourcePath(path);
		File videoFile = new File(filePath);
		
		if (videoFile != null && videoFile.exists()) {
			EventBus.post(new MediaItem(filePath, isFixedRatio, subtitles));
		} else {
			Toast.makeText(context, context.getString(R.string.msg_file_not_found), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Because this resolves through resolveResourceFile, mode 1000 starts a copy and posts nothing
	 * here. Other modes post a FrameSequence tagged 103 once the file is found.
	 */
	public static void openFile(Context context, String path) {
		String filePath = resolveResourceFile(context, path);
		
		// no path is returned while an asset is being copied
		if (filePath != null) {
			File file = new File(filePath);
			
			if (file != null && file.exists()) {
				EventBus.post(new FrameSequence(filePath, 103));
			} else {
				Toast.makeText(context, context.getString(R.string.msg_file_not_found), Toast.LENGTH_LONG).show();
			}
		}
	}
	
	public static void openFileWithList(Context context, String path, ArrayList<SubtitleManager> subtitleList) {
		String filePath = resolveResourceFile(context, path);
		
		// no path is returned while an asset is being copied
		if (filePath != null) {
			File file = new File(filePath);
			
			if (file != null && file.exists()) {
				EventBus.post(new FrameSequence(filePath, subtitleList, 103));
			} else {
				Toast.makeText(context, context.getString(R.string.msg_file_not_found), Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * The URL is posted as is, with tag 104 and no path resolution or existence check.
	 */
	public static void openUrl(String url) {
		String filePath = url;
		
		EventBus.post(new FrameSequence(filePath, 104));
	}
}

/*
 * Parcelable snapshot of SupplementLayer taken on save. It holds the layer's child ids in order,
 * the open answer sheet position, the open image paths, and the video player's playing flag,
 * source type, position, duration and path. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them. StateRestoreRunnable turns the snapshot back into open events.
 */
package com.taldaro.viewer.supplement;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved state of the supplement layer: child ids, open sheet, image paths
 * and video playback data.
 */
public class SupplementState extends View.BaseSavedState {

	public static final Parcelable.Creator<SupplementState> CREATOR = new SupplementStateCreator();

	public int[] childIds;
	public int sheetType;
	public String[] imagePaths;
	
	public boolean wasPlaying;
	public int videoIndex;
	public long videoPosition;
	public long videoDuration; 
	public String videoPath;

	public SupplementState(Parcelable superState, SupplementLayer layer, int sheetType,
			String[] imagePaths, VideoPlayerView videoPlayer) {
		super(superState);
		childIds = new int[layer.getChildCount()];
		for (int i = 0; i < childIds.length; i++) {
			childIds[i] = layer.getChildAt(i).getId();
		}
		this.sheetType = sheetType;
		this.imagePaths = imagePaths;
		// Without a player, the video fields fall back to false, 0 and null.
		wasPlaying = videoPlayer != null ? videoPlayer.isPlaying() : false;
		videoIndex = videoPlayer != null ? videoPlayer.getSourceType() : 0;
		videoPosition = videoPlayer != null ? videoPlayer.getPlaybackPosition() : 0;
		videoDuration = videoPlayer != null ? videoPlayer.getDuration() : 0;
		videoPath = videoPlayer != null ? videoPlayer.getSourcePath() : null;
	}

	SupplementState(Parcel source) {
		super(source);
		childIds = new int[source.readInt()];
		source.readIntArray(childIds);
		sheetType = source.readInt();
		imagePaths = new String[source.readInt()];
		source.readStringArray(imagePaths);
		wasPlaying = source.readInt() == 1;
		videoIndex = source.readInt();
		videoPosition = source.readLong();
		videoDuration = source.readLong();
		videoPath = source.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Each array is preceded by its length, so the reader can allocate an array of that size
		// before readIntArray or readStringArray fills it.
		dest.writeInt(childIds != null ? childIds.length : 0);
		dest.writeIntArray(childIds);
		dest.writeInt(sheetType);
		dest.writeInt(imagePaths != null ? imagePaths.length : 0);
		// an empty array keeps the written length in line with the reading side
		dest.writeStringArray(imagePaths != null ? imagePaths : new String[0]);
		// The boolean is written as the int 1 or 0 and read back as readInt() == 1.
		dest.writeInt(wasPlaying ? 1 : 0);
		dest.writeInt(videoIndex);
		dest.writeLong(videoPosition);
		dest.writeLong(videoDuration);
		dest.writeString(videoPath);
	}
}

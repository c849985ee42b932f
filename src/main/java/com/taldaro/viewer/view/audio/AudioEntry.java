package com.taldaro.viewer.view.audio;

/**
 * Audio bar state kept by AudioFragment across view recreation: name is the source path, volume
 * the play speed, looping whether it was playing, muted whether the bar was suspended.
 */
public class AudioEntry {

	public String name;
	public long position;
	public float volume;
	public boolean muted;
	public boolean looping;
	public boolean visible;
}

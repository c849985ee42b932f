/*
 * Captures an audio entry's name, position, volume, mute and loop settings together with a
 * PlaybackSnapshot, all copied or kept at construction.
 */
package com.taldaro.viewer.model;

import com.taldaro.viewer.view.audio.AudioEntry;
import com.taldaro.viewer.view.audio.PlaybackSnapshot;

public class TrackState {
    public String name;

    public long position;
    public float volume;

    /**
     * The only constructor overwrites both true defaults from the source entry, so they never
     * survive into a built object.
     */
    public boolean muted = true;
    public boolean looping = true;

    public PlaybackSnapshot track;

    public TrackState(AudioEntry source, PlaybackSnapshot track) {
        name = source.name;
        position = source.position;
        volume = source.volume;

        muted = source.muted;
        looping = source.looping;

        this.track = track;
    }
}

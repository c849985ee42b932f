/*
 * Holds one sequence's tag, code, start and end times, a list of SubtitleManager frames, and
 * active and loaded flags. It is built either fresh from a tag and code, or from a saved
 * SupplementState that supplies path, index, position, duration and playing state.
 */
package com.taldaro.viewer.model;

import com.taldaro.viewer.supplement.SupplementState;
import com.taldaro.viewer.video.SubtitleManager;

import java.util.ArrayList;

public class FrameSequence {
    public String tag;
    public int code;

    public long start;
    public long end;

    public ArrayList<SubtitleManager> frames;

    public boolean active;
    public boolean loaded;

    public FrameSequence(String tag, int code) {
        this.tag = tag;
        this.code = code;
        // Minus one marks start as not yet set; end stays 0 and frames stays null with this
        // constructor.
        this.start = -1;

        active = true;
        loaded = true;
    }

    public FrameSequence(String tag, ArrayList<SubtitleManager> frames, int code) {
        this.tag = tag;
        this.code = code;
        this.frames = frames;
        // Same defaults as the first constructor, but the frame list reference is kept as given.
        this.start = -1;

        active = true;
        loaded = true;
    }

    /**
     * Restores from saved state: loaded is false and active follows wasPlaying, so a restored
     * sequence can be told apart from fresh ones, which always start loaded.
     */
    public FrameSequence(SupplementState state) {
        tag = state.videoPath;
        code = state.videoIndex;
        start = (int) state.videoPosition;
        end = (int) state.videoDuration;

        active = state.wasPlaying;
        loaded = false;
    }
}

package com.taldaro.viewer.video.parser;

/**
 * Named style of a cue; SRT files carry none, so their cues have no style.
 */
public class SubtitleStyle {

    public String name;

    public SubtitleStyle(String name) {
        this.name = name;
    }
}

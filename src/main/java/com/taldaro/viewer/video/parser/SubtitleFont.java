package com.taldaro.viewer.video.parser;

/**
 * Named font of a subtitle file.
 */
public class SubtitleFont {

    public String name;

    public SubtitleFont(String name) {
        this.name = name;
    }
}

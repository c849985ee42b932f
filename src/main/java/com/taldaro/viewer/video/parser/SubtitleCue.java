package com.taldaro.viewer.video.parser;

/**
 * One subtitle: shown from start to end (both inclusive); text is HTML, lines joined by &lt;br /&gt;.
 */
public class SubtitleCue {

    public SubtitleTime start;
    public SubtitleTime end;
    public String text;
    public SubtitleStyle style;

    public SubtitleCue(SubtitleTime start, SubtitleTime end, String text) {
        this.start = start;
        this.end = end;
        this.text = text;
    }
}

package com.taldaro.viewer.video.parser;

/**
 * A cue time, kept in milliseconds and written as hh:mm:ss,mmm.
 */
public class SubtitleTime {

    private final int milliseconds;

    public SubtitleTime(int milliseconds) {
        this.milliseconds = milliseconds;
    }

    public int getMilliseconds() {
        return milliseconds;
    }

    @Override
    public String toString() {
        int ms = milliseconds % 1000;
        int s = milliseconds / 1000;
        return String.format(java.util.Locale.US, "%02d:%02d:%02d,%03d", s / 3600, (s / 60) % 60, s % 60, ms);
    }
}

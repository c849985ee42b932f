/*
 * Named audio playback states; fromName needs an exact constant name and throws
 * IllegalArgumentException for any other string.
 */
package com.taldaro.viewer.audio;

enum PlaybackState {

    STOP,

    PAUSED,

    PLAYING,

    RESOURCE_NOT_FOUND;

    public static PlaybackState fromName(String name) {
        return Enum.valueOf(PlaybackState.class, name);
    }

    public static PlaybackState[] allStates() {
        return values().clone();
    }
}

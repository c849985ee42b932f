/*
 * Pairs an enabled flag with an integer level, both set by the constructor.
 */
package com.taldaro.viewer.model;

public class ToggleLevel {
    public boolean enabled;
    public int level;

    public ToggleLevel(boolean enabled, int level) {
        this.enabled = enabled;
        this.level = level;
    }
}

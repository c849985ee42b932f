/*
 * Wraps one mutable visibility flag, set once by the constructor.
 */
package com.taldaro.viewer.model;

public class VisibilityFlag {
    public boolean visible;

    public VisibilityFlag(boolean visible) {
        this.visible = visible;
    }
}

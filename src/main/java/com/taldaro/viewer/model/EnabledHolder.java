/*
 * Wraps one mutable boolean flag, which is true when built without an argument.
 */
package com.taldaro.viewer.model;

public class EnabledHolder {
    public boolean enabled;

    public EnabledHolder() {
        enabled = true;
    }

    public EnabledHolder(boolean enabled) {
        this.enabled = enabled;
    }
}

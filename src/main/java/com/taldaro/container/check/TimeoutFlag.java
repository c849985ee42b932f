/*
 * Mutable flag shared between a DismissTimer and the code that created it; DismissCountDown sets
 * it to true when the countdown finishes.
 */
package com.taldaro.container.check;

public final class TimeoutFlag {
    public boolean expired = false;
}

/*
 * Single-method callback whose onBackKey takes no arguments and returns nothing.
 */
package com.taldaro.view;

/**
 * Told when the back key is released in a KeyboardDetectableEditText.
 */
public interface BackKeyListener {
    void onBackKey();
}

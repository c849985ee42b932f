/*
 * Holds an icon id taken from the platform's revert drawable.
 */
package com.taldaro.popup;

/**
 * Icons for toast button labels.
 */
public class PopupLabels {

    public static final int UNDO = android.R.drawable.ic_menu_revert;

}

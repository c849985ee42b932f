/*
 * Holds private show and hide message codes; the private constructor blocks instances.
 */
package com.taldaro.popup;

final class PopupMessages {

    private static final int SHOW = 1146306900;
    private static final int HIDE = 1381187924;

    private PopupMessages() {

    }

}

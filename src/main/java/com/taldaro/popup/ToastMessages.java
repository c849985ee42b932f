/*
 * Holds private check, show and hide message codes; the private constructor blocks instances.
 */
package com.taldaro.popup;

final class ToastMessages {

    private static final int CHECK = 4477780;
    private static final int SHOW = 4281172;
    private static final int HIDE = 5395284;

    private ToastMessages() {

    }

}

package com.taldaro.container.resources;

public final class Layouts {
    /**
     * Name and value spell the same hex; change them together.
     */
    public static final int layout_7f040013 = 0x7f040013;
}

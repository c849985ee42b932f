package com.taldaro.resources;

/**
 * All fields are compile-time constants, so code using them inlines the values and must be rebuilt
 * after a change.
 */
public final class AppConfig {

    /**
     * Indicate whether this is a debug build or release build
     */
    public static final boolean DEBUG = false;

    /**
     * Android package name
     */
    public static final String PACKAGE_NAME = "com.taldaro.eplis.launcher";

    /**
     * Name of this module
     */
    public static final String APP_NAME = "launcher";

    public static final int VERSION_CODE = 31;

    public static final String VERSION_NAME = "1.70";

    public static final String SUFFIX = "";

}

/*
 * Two public integer constants with distinct values, 700 and 701.
 */
package com.taldaro.viewer.model;

public class RequestCodes {
    public static final int OPEN_CODE = 700;
    public static final int CLOSE_CODE = 701;
}

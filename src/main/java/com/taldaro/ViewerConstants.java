/*
 * Holds the fixed application name as a shared string constant.
 */
package com.taldaro;

public class ViewerConstants {

    public static final String appName = "SpindleViewer";

}

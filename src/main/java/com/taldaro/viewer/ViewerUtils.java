/*
 * An empty final class that declares no fields or methods.
 */
package com.taldaro.viewer;

public final class ViewerUtils {
}

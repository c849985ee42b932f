/*
 * An empty final class with no fields or methods to read.
 */
package com.taldaro.res;

public final class PlaceholderIds {
}

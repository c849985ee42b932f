/*
 * Declares a package-private class with no fields or methods.
 */
package com.taldaro.viewer.cache;

class EmptyHolder {

}

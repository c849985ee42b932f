/*
 * Declares a package-private class that has no fields, methods or constructors.
 */
package com.taldaro.container.check;

class EmptyHolder {

}

/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.taldaro.container.store.adapter;

class EmptyHolder {
}

/*
 * Empty package-private class with no fields or methods.
 */
package com.taldaro.view;

class RadioGroupPlaceholder {
}

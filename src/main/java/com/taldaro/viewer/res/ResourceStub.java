/*
 * Final class with no declared members; it can only be named as a type or built through its
 * implicit default constructor.
 */
package com.taldaro.viewer.res;

public final class ResourceStub {
}

/*
 * Declares no members; this empty final class holds no resource ids.
 */
package com.taldaro.container.resources;

public final class ReservedIds {
}

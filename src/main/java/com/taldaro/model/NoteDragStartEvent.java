/*
 * Declares an empty class; its type alone is what an instance conveys.
 */
package com.taldaro.model;

public class NoteDragStartEvent {
}

/*
 * Empty class with no fields or methods; only its type identifies an instance.
 */
package com.taldaro.viewer.model;

public class StrokeEndedEvent {
}

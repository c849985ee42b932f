/*
 * Stateless marker event type; only its class and identity matter.
 */
package com.taldaro.viewer.model;

public class AudioPanelClosedEvent {
}

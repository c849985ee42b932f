package com.taldaro.viewer.model;

public class ReferenceImageClosedEvent {
}

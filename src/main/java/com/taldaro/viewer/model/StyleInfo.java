package com.taldaro.viewer.model;

public class StyleInfo {
}

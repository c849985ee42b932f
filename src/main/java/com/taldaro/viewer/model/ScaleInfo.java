package com.taldaro.viewer.model;

public class ScaleInfo {
}

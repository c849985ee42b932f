/*
 * Receives the forecasts built by WeatherView.parseWeather, which can be null if no parse has
 * succeeded yet.
 */
package com.taldaro.viewer.view;

import com.taldaro.viewer.model2.Forecast;

public interface WeatherLoadListener {
    public void onWeatherLoaded(Forecast[] forecasts);
}

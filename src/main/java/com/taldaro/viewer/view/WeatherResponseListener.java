/*
 * Parses a weather response without caching it, for fetchWeather; a null response is dropped and
 * the listener never hears of it.
 */
package com.taldaro.viewer.view;

import com.taldaro.support.SuccessCallback;

class WeatherResponseListener implements SuccessCallback {
    final WeatherView weatherView;
    final WeatherLoadListener listener;

    WeatherResponseListener(WeatherView v, WeatherLoadListener l) {
        this.weatherView = v;
        this.listener = l;
    }

    @Override
    public void onSuccess(String responseText) {
        if (responseText != null) {
            weatherView.parseWeather(responseText, listener);
        }
    }
}

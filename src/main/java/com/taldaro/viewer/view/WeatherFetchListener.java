/*
 * Handles a downloaded weather response by writing it to the file cache under the request url, the
 * key fetchWeatherFor reads, then parsing it and notifying the listener. A null response does
 * neither, so the listener is not called.
 */
package com.taldaro.viewer.view;

import com.taldaro.support.SuccessCallback;
import com.taldaro.util.FileCache;

class WeatherFetchListener implements SuccessCallback {
    final WeatherView weatherView;
    final String url;
    final WeatherLoadListener listener;

    WeatherFetchListener(WeatherView v, String url, WeatherLoadListener l) {
        this.weatherView = v;
        this.url = url;
        this.listener = l;
    }

    @Override
    public void onSuccess(String responseText) {
        if (responseText != null) {
            FileCache.writeCache(weatherView.context, url.toString(), responseText);
            weatherView.parseWeather(responseText, listener);
        }
    }
}

/*
 * Copies one forecast entry from a JSON object into public string fields: the day, the icon and
 * the high and low temperatures in both scales. An optional second object supplies the current
 * temperature.
 */
package com.taldaro.viewer.model2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forecast data read from JSON.
 *
 */
public class Forecast {
  public String day, icon, highCelsius, lowCelsius, highFahrenheit, lowFahrenheit;
  public String weekday, weekdayShort, tempCelsius, tempFahrenheit;

  /**
   * Constructor to copy the related JSON fields to member variables.
   */
  public Forecast(JSONObject weather) {
    // With null input every field stays null.
    if (weather != null) {
      try {
        JSONObject date = weather.getJSONObject("date");
        day = date.getString("day");
        icon = weather.getString("icon");
        // Night icons lose their prefix, so "nt_rain" becomes "rain" and day and night share one
        // icon name.
        if (icon != null && icon.startsWith("nt_")) {
          icon = icon.replace("nt_", "");
        }
        highCelsius = weather.getJSONObject("high").getString("celsius");
        lowCelsius = weather.getJSONObject("low").getString("celsius");
        weekday = date.getString("weekday");
        highFahrenheit = weather.getJSONObject("high").getString("fahrenheit");
        lowFahrenheit = weather.getJSONObject("low").getString("fahrenheit");
        weekdayShort = date.getString("weekday_short");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Same as the first constructor, plus the current temperature; both objects must be non-null or
   * no field is set.
   */
  public Forecast(JSONObject weather, JSONObject weatherNow) {
    if (weather != null && weatherNow != null) {
      try {
        JSONObject date = weather.getJSONObject("date");
        day = date.getString("day");
        icon = weather.getString("icon");
        if (icon != null && icon.startsWith("nt_")) {
          icon = icon.replace("nt_", "");
        }
        highCelsius = weather.getJSONObject("high").getString("celsius");
        lowCelsius = weather.getJSONObject("low").getString("celsius");
        weekday = date.getString("weekday");
        highFahrenheit = weather.getJSONObject("high").getString("fahrenheit");
        lowFahrenheit = weather.getJSONObject("low").getString("fahrenheit");
        weekdayShort = date.getString("weekday_short");

        // The integer is stored as text, so 21 becomes "21"; only this constructor fills the two
        // current-temperature fields.
        tempCelsius = Integer.toString(weatherNow.getInt("temp_c"));
        tempFahrenheit = Integer.toString(weatherNow.getInt("temp_f"));

      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }
}

/*
 * Base for a weather view that loads forecast JSON for a location, keeps it as Forecast objects
 * and stores a summary (icon code and a temperature and humidity text) plus the chosen location in
 * the activity's preferences. fetchWeatherFor uses a cached response younger than twelve hours or
 * else downloads one, and either way parseWeather builds the forecasts and notifies the listener;
 * fetchWeather always downloads and never caches. initPreferences must run first, because it also
 * builds the name table toLocationQuery uses and the save methods use preferences without a null
 * check.
 */
package com.taldaro.viewer.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.taldaro.support.VolleyRequests;
import com.taldaro.util.FileCache;
import com.taldaro.cachestorage.AssetReader;
import com.taldaro.cachestorage.NetworkUtils;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.ResourceLoader;
import com.taldaro.viewer.res.DimenIds;
import com.taldaro.viewer.model2.Forecast;

import java.util.Locale;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class WeatherView extends LinearLayout {
    private SharedPreferences preferences;
    /**
     * Keyed by String.hashCode of a configured location name, with the query form as the value.
     */
    private SparseArray<String> locationNames;
    /**
     * Null until a parse reaches the forecast array; a parse that fails before that leaves the
     * previous array, which is still handed to the listener.
     */
    private Forecast[] forecasts;

    Context context;
    /**
     * The code and info keys are shared by all books, while the location keys below get the book
     * id as a prefix.
     */
    private final String codeKey = "last_weather_code";
    private final String infoKey = "last_weather_info";
    private final String locationNameKey = "last_weather_location_name";
    private final String latKey = "last_weather_lat";
    private final String lngKey = "last_weather_lng";

    private boolean loaded = false;
    /**
     * Raised and cleared only by callers; the arguments of markFlag and clearFlag are ignored.
     */
    private boolean flag = false;

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void initPreferences(Activity activity) {
        preferences = activity.getPreferences(Context.MODE_PRIVATE);
        initLocationNames();
    }

    public boolean isFlagSet() {
        return flag;
    }

    public void markFlag(final int dummy) {
        flag = true;
    }

    public void clearFlag(boolean dummy) {
        flag = false;
    }

    protected boolean isLoaded() {
        return loaded;
    }

    protected String getSavedCode() {
        return (preferences != null) ? preferences.getString(codeKey, null) : null;
    }

    protected String getSavedInfo() {
        return (preferences != null) ? preferences.getString(infoKey, null) : null;
    }

    /**
     * commit writes synchronously.
     */
    protected void saveCodeAndInfo(String code, String info) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(codeKey, code);
        editor.putString(infoKey, info);
        editor.commit();
    }

    /**
     * Falls back to ViewerConfig.weatherName when nothing is stored or preferences were never
     * initialised.
     */
    protected String getSavedLocationName(String bookId) {
        return (preferences != null) ? preferences.getString(bookId + locationNameKey, ViewerConfig.weatherName)
                : ViewerConfig.weatherName;
    }

    protected String getSavedLat(String bookId) {
        return (preferences != null) ? preferences.getString(bookId + latKey, null) : null;
    }

    protected String getSavedLng(String bookId) {
        return (preferences != null) ? preferences.getString(bookId + lngKey, null) : null;
    }

    protected void saveLocation(String bookId, String location, String lat, String lng) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(bookId + locationNameKey, location);
        editor.putString(bookId + latKey, lat);
        editor.putString(bookId + lngKey, lng);
        editor.commit();
    }

    private static final String WUNDERGROUND_KEY = "YOUR_WUNDERGROUND_KEY";
    /**
     * Callers append a location query followed by ".json".
     */
    private static final String WEATHER_URL = "http://api.cache-proxy.example/cache/proxy.php?url=http://api.wunderground.com/api/YOUR_WUNDERGROUND_KEY/conditions/forecast/lang:EN/q/";

    protected void fetchWeather(WeatherLoadListener listener) {
        final String fmt = WEATHER_URL + "%s.json";
        // If weatherName is "London", the table turns it into "UK/London" and the url ends in
        // "UK/London.json".
        String location = ViewerConfig.weatherName;
        String city = toLocationQuery(location);
        String url = String.format(fmt, city);
        VolleyRequests.requestStringWithMethod(getContext(), 0, url, new WeatherResponseListener(this, listener));
    }

    protected void fetchWeatherFor(String lat, String lng, WeatherLoadListener listener) {
        // 43,200,000 ms, which is twelve hours; a cached response older than this is fetched
        // again.
        final long aDay = 1000 * 60 * 60 * 12;
        final String fmt = "%s%s.json";
        String location;
        // Coordinates win when either one is set: "37.5" and "127.0" give "37.5,127.0".
        if (lat != null || lng != null) {
            location = lat +","+ lng;
        } else {
            String defaultLocation = ViewerConfig.weatherName;
            location = toLocationQuery(defaultLocation);
        }
        // This url is also the cache key that WeatherFetchListener writes under after a download.
        String url = String.format(fmt, WEATHER_URL, location);
        String jsonString = FileCache.readCacheIfFresh(context, url, aDay);
        if (jsonString == null) {
            if (NetworkUtils.isNetworkConnected(context)) {
                //fetch data
                downloadWeather(url, listener);
            } else {
                // Offline with no fresh cache, only a toast is shown and the listener is not
                // called.
                Toast.makeText(context, DimenIds.no_network_connection, Toast.LENGTH_LONG).show();
            }
        } else {
            parseWeather(jsonString, listener);
        }
    }

    protected void downloadWeather(String url, WeatherLoadListener listener) {
        VolleyRequests.requestStringWithMethod(getContext(), 0, url.toString(), new WeatherFetchListener(this, url, listener));
    }

    protected void parseWeather(String responseText, WeatherLoadListener listener) {
        try {
            JSONObject jsonObject = new JSONObject(responseText);
            JSONObject current = jsonObject.getJSONObject("current_observation");
            JSONObject forecastObj = jsonObject.getJSONObject("forecast");
            JSONObject simpleObj = forecastObj.getJSONObject("simpleforecast");
            JSONArray forecastArr = simpleObj.getJSONArray("forecastday");
            if (forecastArr != null) {
                // The first day supplies the stored icon and summary, and every Forecast also
                // receives the current observation.
                JSONObject day0 = forecastArr.getJSONObject(0);
                forecasts = new Forecast[forecastArr.length()];
                for (int i = 0; i < forecastArr.length(); i++) {
                    JSONObject dayObj = forecastArr.getJSONObject(i);
                    forecasts[i] = new Forecast(dayObj, current);
                }
                String saveIcon = extractIcon(day0);
                String saveInfo = formatTemperature(day0);
                saveCodeAndInfo(saveIcon, saveInfo);
            }
            // loaded becomes true only if every step above succeeded, yet the listener below is
            // called after a failure too.
            loaded = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.onWeatherLoaded(forecasts);
        }
    }

    private String formatTemperature(JSONObject day0) {
        String formatted = null;
        try {
            JSONObject high = day0.getJSONObject("high");
            JSONObject low = day0.getJSONObject("low");
            // Averages high and low Celsius with integer division: 31 and 24 give 27, and with
            // avehumidity 70 the text is "27°C70%".
            int temperature = (high.getInt("celsius") + low.getInt("celsius")) / 2;
            int humidity = day0.getInt("avehumidity");
            formatted = temperature +"\u00b0C"+ humidity +"%";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return formatted;
    }

    private String extractIcon(JSONObject day0) {
        String icon = null;
        try {
            icon = day0.getString("icon");
            // Night icons are stored under the day name: "nt_clear" becomes "clear".
            if (icon != null && icon.startsWith("nt_")) {
                icon = icon.replace("nt_", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return icon;
    }

    protected Forecast[] getForecasts() {
        return forecasts;
    }

    /**
     * Lookups go by hash code, so they match only exact spelling and case, which is why several
     * variants share one value.
     */
    protected void initLocationNames() {
        locationNames = new SparseArray<>();
        locationNames.put("MACAU, MACAU".hashCode(), "MACAU MACAU");
        locationNames.put("MACAU MACAU".hashCode(), "MACAU MACAU");
        locationNames.put("MACAO, MACAU".hashCode(), "MACAU MACAU");
        locationNames.put("MACAO MACAU".hashCode(), "MACAU MACAU");
        locationNames.put("London".hashCode(), "UK/London");
        locationNames.put("singapore".hashCode(), "Singapore/singapore");
        locationNames.put("Taipei".hashCode(), "Taipei");
        locationNames.put("hong kong".hashCode(), "hong kong");
        locationNames.put("bangkok".hashCode(), "bangkok");
        locationNames.put("Paris".hashCode(), "France/Paris");
        locationNames.put("fukuoka".hashCode(), "japan/tokyo");
        locationNames.put("bali indonesia".hashCode(), "bali indonesia");
        locationNames.put("Tokyo".hashCode(), "japan/tokyo");
        locationNames.put("New york".hashCode(), "Newyork");
        locationNames.put("seoul".hashCode(), "seoul");
        locationNames.put("Seoul".hashCode(), "seoul");
        locationNames.put("hanoi".hashCode(), "hanoi");
        locationNames.put("Phuket".hashCode(), "Phuket");
        locationNames.put("guam, united states of america".hashCode(), "guam");
        locationNames.put("Mandalay, Myanmar".hashCode(), "Mandalay, Myanmar");
    }

    /**
     * Maps a location name to its query form and encodes spaces.
     *
     * @param location location name
     * @return location query
     */
    protected String toLocationQuery(String location) {
        // "New york" becomes "Newyork" and "hong kong" becomes "hong%20kong"; names not in the
        // table are kept as they are, with spaces encoded.
        String ret = (locationNames != null && locationNames.get(location.hashCode()) != null) ? locationNames.get(location.hashCode()) : location;
        return ret.replace(" ", "%20");
    }

    protected Drawable loadIcon(String icon) {
        // For icon "clear", the asset read is ResourceLoader.WEATHER_PATH followed by "clear.png".
        String iconPath = String.format("%s%s.png", ResourceLoader.WEATHER_PATH, icon);
        return AssetReader.readDrawable(context, iconPath);
    }

    protected String formatLocationName(String locationName) {
        // Three fixed station ids are replaced with readable names before capitalising.
        if (locationName.equals("zmw:00000.1.48564")) {
            locationName = "Phuket";
        } else if (locationName.equals("zmw:00000.1.47806")) {
            locationName = "Kyushu";
        } else if (locationName.equals("zmw:00000.9.11567")) {
            locationName = "Prague";
        }
        // Capitalises each whitespace-separated word and joins the words with single spaces,
        // leaving a trailing space: "hong kong" gives "Hong Kong ".
        StringTokenizer st = new StringTokenizer(locationName);
        StringBuilder sb = new StringBuilder();
        while (st.hasMoreElements()) {
            String attached = st.nextToken();
            attached = attached.substring(0, 1).toUpperCase(Locale.US) + attached.substring(1, attached.length());
            sb.append(attached);
            sb.append(" ");
        }
        return sb.toString();
    }

}

/*
 * Base for a currency converter view that keeps an exchange rate between a base and a target
 * currency, persists it in the activity's private preferences and formats amounts with it.
 * initPreferences must run first: until then every preference read returns 0 or null, writes are
 * skipped, and the format methods lack the DecimalFormat it creates. Fresh rates come either from
 * a file cache younger than three days or from a network request whose listener is handed this
 * view. saveRates stores the parsed rate, its reciprocal and the currency names keyed by book id,
 * and loadRates restores the stored pair on a later start.
 */
package com.taldaro.viewer.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.taldaro.support.VolleyRequests;
import com.taldaro.util.FileCache;
import com.taldaro.cachestorage.AssetReader;
import com.taldaro.cachestorage.NetworkUtils;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.res.DimenIds;

import java.io.File;
import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CurrencyConverterView extends LinearLayout {
    /**
     * Reciprocal of krwToBaseRate; 0 until loadRates or saveRates sets it.
     */
    float baseToKrwRate = 0;
    /**
     * The target currency's value from the "rates" object of the last parsed response.
     */
    float krwToBaseRate = 0;
    /**
     * Request URL for the rate service, routed through a caching proxy; callers append the
     * currency part of the query.
     */
    private static String apiUrl = "http://api.cache-proxy.example/cache/proxy.php?url=http://openexchangerates.org/api/latest.json?app_id=YOUR_APP_ID";
    protected static final String lastBaseToKrwKey = "last_base_to_krw";
    protected static final String lastKrwToBaseKey = "last_krw_to_base";
    /**
     * Suffixes appended to a book id, so each book keeps its own currency pair.
     */
    protected static final String lastBaseCurrencyNameKey = "_last_base_currency_name";
    protected static final String lastTargetCurrencyNameKey = "_last_target_currency_name";
    public static final String CURRENCY_DIR = "currency" + File.separator;

    private SharedPreferences preferences;
    private DecimalFormat decimalFormat;
    private boolean loaded = false;
    Context context;

    public CurrencyConverterView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
    }

    /**
     * Uses the activity's private preferences, so stored rates are shared by every view created
     * with the same activity.
     */
    public void initPreferences(Activity activity) {
        preferences = activity.getPreferences(Context.MODE_PRIVATE);
        decimalFormat = new DecimalFormat("###,###.##");
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * The argument is ignored.
     */
    public void markLoaded(final int dummy) {
        loaded = true;
    }

    public void markUnloaded(boolean dummy) {
        loaded = false;
    }

    protected float getFloatPref(String key) {
        return (preferences != null) ? preferences.getFloat(key, 0) : 0;
    }

    protected void putFloatPref(String key, float value) {
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putFloat(key, value);
            editor.apply();
        }
    }

    /**
     * The key is bookId followed by postfix, e.g. "b1" with lastBaseCurrencyNameKey gives
     * "b1_last_base_currency_name"; apply writes asynchronously.
     */
    protected void putCurrencyName(String postfix, String bookId, String name) {
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(bookId + postfix, name);
            editor.apply();
        }
    }

    protected float getBaseToKrw() {
        return baseToKrwRate;
    }

    protected float getKrwToBase() {
        return krwToBaseRate;
    }

    /**
     * Missing keys read as 0, so both rates stay 0 until a fetch has succeeded once.
     */
    protected void loadRates() {
        baseToKrwRate = getFloatPref(lastBaseToKrwKey);
        krwToBaseRate = getFloatPref(lastKrwToBaseKey);
    }

    /**
     * Defaults to "KRW" when nothing is stored for this book, and returns null when preferences
     * were never initialised.
     */
    protected String getBaseCurrencyName(String bookId) {
        return (preferences != null) ? preferences.getString(bookId + lastBaseCurrencyNameKey, "KRW") : null;
    }

    protected String getTargetCurrencyName(String bookId) {
        return (preferences != null) ? preferences.getString(bookId + lastTargetCurrencyNameKey, ViewerConfig.fxName) : null;
    }

    protected void fetchRates(RatioCallback callback) {
        VolleyRequests.requestStringWithMethod(getContext(), 0, apiUrl + ViewerConfig.fxName, new RateLoadListener(this, callback));
    }

    protected void fetchRatesFor(String base, String target, RatioCallback callback) {
        // With base "USD" and target "KRW" this gives apiUrl + "&base=USD&symbols=KRW"; each "&"
        // then becomes "%26", so the pair travels inside the proxied url parameter instead of
        // being read as parameters of the proxy itself.
        final String fmt = "%s&base=%s&symbols=%s";
        String url = String.format(fmt, apiUrl, base, target);
        url = url.replace("&", "%26");
        // 86,400,000 ms per day; cached responses older than three days are fetched again.
        final long aDay = 1000 * 60 * 60 * 24;
        final long expiredTime = 3 * aDay;
        // A null result is treated as a cache miss; the encoded url serves as the cache key.
        String jsonString = FileCache.readCacheIfFresh(context, url, expiredTime);
        if (jsonString == null) {
            if (NetworkUtils.isNetworkConnected(context)) {
                //fetch data
                downloadRates(url, base, target, callback);
            } else {
                // Offline with no fresh cache, only a toast is shown: the callback is not called
                // and the stored rates stay as they were.
                Toast.makeText(context, DimenIds.no_network_connection, Toast.LENGTH_LONG).show();
            }
        } else {
            // On a cache hit the rates are saved under ViewerConfig.bookId rather than a caller's
            // id, and the callback receives the multiplier at once; if parsing failed it receives
            // the previous value.
            saveRates(jsonString, ViewerConfig.bookId, base, target);
            if (callback != null) {
                callback.onRatioChanged(getBaseToKrw());
            }
        }
    }

    protected void downloadRates(String url, String base, String target, RatioCallback callback) {
        VolleyRequests.requestStringWithMethod(getContext(), 0, url, new RateSaveListener(this, url, base, target, callback));
    }

    /**
     * krwToBaseRate is the target's entry in "rates", and baseToKrwRate is its reciprocal. For
     * example, 0.00075 gives about 1333.33. A parse failure gives 0, in which case nothing is
     * changed or stored.
     */
    protected void saveRates(String responseText, final String bookId, final String base, final String target)  {
        float parsedRate = parseRate(responseText, target);
        // 0 doubles as the parse-failure marker, and returning here also keeps the reciprocal
        // below from dividing by zero.
        if (parsedRate == 0) {
            return;
        }
        krwToBaseRate = parsedRate;
        baseToKrwRate = 1 / krwToBaseRate;
        putFloatPref(lastBaseToKrwKey, baseToKrwRate);
        putFloatPref(lastKrwToBaseKey, krwToBaseRate);
        putCurrencyName(lastBaseCurrencyNameKey, bookId, base);
        putCurrencyName(lastTargetCurrencyNameKey, bookId, target);
    }

    /**
     * Strips grouping commas, multiplies and reformats with at most two decimals: "1,500" with
     * ratio 2.5 gives "3,750". Null, empty or unparseable text gives "".
     */
    protected String formatConverted(String text, float ratio) {
        String converted = "";

        if (text != null && text.length() > 0) {
            try {
                String baseValue = text.replace(",", "");
                float value = Float.parseFloat(baseValue) * ratio;
                converted = decimalFormat.format(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return converted;
    }

    /**
     * Like formatConverted without a ratio: "12345.5" gives "12,345.5", and unparseable text gives
     * "".
     */
    protected String formatNumber(String text) {
        String converted = "";

        if (text != null && text.length() > 0) {
            try {
                String baseValue = text.replace(",", "");
                float value = Float.parseFloat(baseValue);
                converted = decimalFormat.format(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return converted;
    }

    /**
     * Like parseRate, but always reads the configured currency ViewerConfig.fxName.
     */
    final float parseDefaultRate(String jsonString) {
        float ratio = 0;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject rates = jsonObject.getJSONObject("rates");
            ratio = (float) rates.getDouble(ViewerConfig.fxName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ratio;
    }

    /**
     * Returns 0 when the JSON is malformed or lacks "rates" or the currency; saveRates treats 0 as
     * failure.
     */
    protected float parseRate(String jsonString, String currency) {
        float ratio = 0;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject rates = jsonObject.getJSONObject("rates");
            ratio = (float) rates.getDouble(currency);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ratio;
    }

    /**
     * Reads the asset "currency/countries.json"; returns null if its content does not parse as a
     * JSON array.
     */
    protected JSONArray loadCountries() {
        String jsonString = String.format("%scountries.json", CURRENCY_DIR);
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(AssetReader.readAsset(context, jsonString));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }
}

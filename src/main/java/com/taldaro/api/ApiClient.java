/*
 * Client for the content server's activation, content-list, download-URL and status endpoints.
 * Each public request method builds a POST parameter map and identifies the device by the
 * logged-in user's id or by the Android ID. It then hands the map to VolleyRequests together with
 * a matching pair of listener objects. Those listeners either deliver a value directly or route
 * the raw body back into handleResponse, which turns the JSON "result" field into onResult or
 * onError. The endpoint URLs are static, so a change made through setBaseUrl applies to every
 * instance.
 */
package com.taldaro.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.Toast;

import com.taldaro.container.resources.Colors;
import com.taldaro.support.VolleyRequests;
import com.taldaro.user.UserPrefs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    /**
     * showToast has a message resource for each of these codes.
     */
    public static final int ERROR_CODE_1100 = 1100;
    public static final int ERROR_CODE_1200 = 1200;
    public static final int ERROR_CODE_1300 = 1300;
    public static final int ERROR_CODE_1400 = 1400;
    public static final int ERROR_CODE_1500 = 1500;

    /**
     * Every failure listener in this package reports a failed request as 408, and handleResponse
     * reports a body it cannot read as 150.
     */
    public static final int ERROR_CODE_100 = 100;
    public static final int ERROR_CODE_150 = 150;
    public static final int ERROR_CODE_200 = 200;
    public static final int ERROR_CODE_300 = 300;
    public static final int ERROR_CODE_500 = 500;
    public static final int ERROR_CODE_600 = 600;
    public static final int ERROR_CODE_700 = 700;
    public static final int ERROR_CODE_800 = 800;
    public static final int ERROR_CODE_408 = 408;

    /**
     * handleResponse treats only a result value of 0 as success.
     */
    private static final int RESULT_SUCCESS = 0;

    private static final String CYPHER_TEXT_KEY = "cyper_text";
    private static final String BID_KEY = "bid";
    private static final String DEVICE_CODE_KEY = "device_code";
    private static final String CODE_KEY = "code";

    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms; this is computed in int, where it fits, and then
     * widened to long.
     */
    private static final long ONE_DAY_MILLIS = 1000 * 60 * 60 * 24;

    /**
     * These URLs are built once here from the default base; setBaseUrl rebuilds all six of them
     * together from a new base.
     */
    private static String BASE_URL = "https://cms.example";
    private static String ACTIVATE_URL = BASE_URL + "/api/activate.php";
    private static String CONTENT_LIST_URL = BASE_URL + "/api/content_list.php";
    private static String DOWNLOAD_URL = BASE_URL + "/api/download_url.php";

    private static String CHECK_STATUS_URL = BASE_URL + "/api/check_status.php";
    private static String DOWNLOAD_URL_WITH_CODE = BASE_URL + "/api/download_url_with_code.php";
    private static String CHECK_STATUS_WITH_CODE_URL = BASE_URL + "/api/check_status_with_code.php";

    private Context appContext;
    /**
     * Set once at construction from UserPrefs.isLoggedIn(), so a later login or logout does not
     * change the device code that this instance sends.
     */
    private boolean useAndroidIdFallback = false;

    /**
     * Because the fields are static, the new URLs apply to requests built afterwards by any
     * ApiClient.
     */
    public static void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
        ACTIVATE_URL = BASE_URL + "/api/activate.php";
        CONTENT_LIST_URL = BASE_URL + "/api/content_list.php";
        DOWNLOAD_URL = BASE_URL + "/api/download_url.php";
        CHECK_STATUS_URL = BASE_URL + "/api/check_status.php";
        DOWNLOAD_URL_WITH_CODE = BASE_URL + "/api/download_url_with_code.php";
        CHECK_STATUS_WITH_CODE_URL = BASE_URL + "/api/check_status_with_code.php";
    }

    public ApiClient(Context context) {
        appContext = context;
        useAndroidIdFallback = UserPrefs.isLoggedIn();
        // When ServerConfig names a server, the default base is passed through
        // ServerConfig.rewrite and every endpoint is rebuilt from the result; this happens on each
        // construction.
        if (ServerConfig.getServer() != null) {
            setBaseUrl(ServerConfig.rewrite("https://cms.example"));
        }
    }

    /**
     * Logged in: the UserPrefs user id; otherwise the device's Settings.Secure.ANDROID_ID.
     */
    private String getDeviceCode() {
        return useAndroidIdFallback? UserPrefs.getUserId(appContext):getAndroidId();
    }

    /**
     * Success bodies go through handleResponse via ActivateSuccessListener, and transport failures
     * become ERROR_CODE_408.
     */
    public void activate(String code, final ResponseListener callback) {

        // 定義 post data
        Map<String, String> params = new HashMap<String, String>();
        // The only parameter sent is the CipherHelper.encrypt result of the device code and the
        // activation code, under "cyper_text".
        params.put(CYPHER_TEXT_KEY, CipherHelper.encrypt(getDeviceCode(), code));

        VolleyRequests.requestStringWithParamsAndErrorListener(appContext,
                1,
                ACTIVATE_URL, params,
                new ActivateSuccessListener(this, callback),
                new ActivateFailureListener(this, callback));
    }

    /**
     * Uses the same endpoint as activate and also passes vcode to the three-argument
     * CipherHelper.encrypt; its listeners behave the same way as activate's.
     */
    public void activateWithCode(String code, String vcode, final ResponseListener callback) {

        // 定義 post data
        Map<String, String> params = new HashMap<String, String>();
        params.put(CYPHER_TEXT_KEY, CipherHelper.encrypt(getDeviceCode(), code, vcode));

        VolleyRequests.requestStringWithParamsAndErrorListener(appContext,
                1,
                ACTIVATE_URL, params,
                new ActivateCodeSuccessListener(this, callback),
                new ActivateCodeFailureListener(this, callback));
    }

    /**
     * Always sends the Android ID, even when logged in, whereas activate would send the user id in
     * that case.
     */
    public void activateWithAndroidId(String code, final ResponseListener callback) {
        // 定義 post data
        Map<String, String> params = new HashMap<String, String>();

        params.put(CYPHER_TEXT_KEY, CipherHelper.encrypt(getAndroidId(), code));

        VolleyRequests.requestStringWithParamsAndErrorListener(appContext,
                1,
                ACTIVATE_URL, params,
                new ActivateFallbackSuccessListener(this, callback),
                new ActivateFallbackFailureListener(this, callback));
    }

    /**
     * Content-list request keyed by the device code; DownloaderCallback and ErrorResponseCallback
     * receive the outcome.
     */
    public void listContent(String code, final ResponseListener callback) {

        // 定義 post data
        Map<String, String> params = new HashMap<String, String>();

        params.put(CYPHER_TEXT_KEY, CipherHelper.encrypt(getDeviceCode(), code));

        VolleyRequests.requestStringWithParamsAndErrorListener(appContext,
                1,
                CONTENT_LIST_URL, params,
                new DownloaderCallback(this, callback),
                new ErrorResponseCallback(this, callback));
    }

    /**
     * Same endpoint as listContent, but it always uses the Android ID and routes the outcome to
     * ContentCallback and ContentListFallbackFailureListener.
     */
    public void listContentWithAndroidId(String code, final ResponseListener callback) {

        // 定義 post data
        Map<String, String> params = new HashMap<String, String>();

        String androidId = getAndroidId();
        params.put(CYPHER_TEXT_KEY, CipherHelper.encrypt(androidId, code));

        VolleyRequests.requestStringWithParamsAndErrorListener(appContext,
                1,
                CONTENT_LIST_URL, params,
                new ContentCallback(this, callback),
                new ContentListFallbackFailureListener(this, callback));
    }

    /**
     * A non-empty vcode selects the with-code endpoint and adds vcode upper-cased as "code"; null
     * or "" selects the plain endpoint, which gets only "bid" and "device_code".
     * DownloadUrlSuccessListener returns the parsed URL.
     */
    public void requestDownloadUrl(String code, String vcode, final ResponseListener callback) {
        String url;

        if (vcode != null && !vcode.equals("")) {
            url = DOWNLOAD_URL_WITH_CODE;
        } else {
            url = DOWNLOAD_URL;
        }

        // 定義 post data
        Map<String, String> params = new HashMap<String, String>();
        params.put(BID_KEY, code);

        params.put(DEVICE_CODE_KEY, getDeviceCode());

        if (DOWNLOAD_URL_WITH_CODE.equals(url) && vcode != null) {
            // Locale.US keeps upper-casing independent of the device language, so "ab3x" becomes
            // "AB3X".
            params.put(CODE_KEY, vcode.toUpperCase(Locale.US));
        }

        VolleyRequests.requestStringWithParamsAndErrorListener(appContext,
                1,
                url, params,
                new DownloadUrlSuccessListener(this, callback),
                new DownloadUrlFailureListener(this, callback));
    }

    /**
     * Builds exactly the same request as requestDownloadUrl; only the success handler differs,
     * because it extracts the URL through ResponseParser.getDownloadZipUrl.
     */
    public void requestDownloadUrlRetry(String code,String vcode, final ResponseListener callback) {
        String url;

        if (vcode != null && !vcode.equals("")) {
            url = DOWNLOAD_URL_WITH_CODE;
        } else {
            url = DOWNLOAD_URL;
        }

        // 定義 post data
        Map<String, String> params = new HashMap<String, String>();
        params.put(BID_KEY, code);

        params.put(DEVICE_CODE_KEY, getDeviceCode());

        if (DOWNLOAD_URL_WITH_CODE.equals(url) && vcode != null) {
            params.put(CODE_KEY, vcode.toUpperCase(Locale.US));
        }

        VolleyRequests.requestStringWithParamsAndErrorListener(appContext,
                1,
                url, params,
                new DownloadUrlCheckSuccessListener(this, callback),
                new DownloadUrlCheckFailureListener(this, callback));
    }

    /**
     * Applies the same vcode rule as requestDownloadUrl to choose between the two status
     * endpoints; StatusSuccessListener passes the body to handleResponse.
     */
    public void checkDownloadStatus(String code,String vcode, final ResponseListener callback) {
        String url;

        if (vcode != null && !vcode.equals("")) {
            url = CHECK_STATUS_WITH_CODE_URL;
        } else {
            url = CHECK_STATUS_URL;
        }

        // 定義 post data
        Map<String, String> params = new HashMap<String, String>();
        params.put(BID_KEY, code);

        params.put(DEVICE_CODE_KEY, getDeviceCode());
        if (CHECK_STATUS_WITH_CODE_URL.equals(url) && vcode != null) {
            params.put(CODE_KEY, vcode.toUpperCase(Locale.US));
        }

        VolleyRequests.requestStringWithParamsAndErrorListener(appContext,
                1,
                url, params,
                new StatusSuccessListener(this, callback),
                new StatusFailureListener(this, callback));
    }

    @SuppressLint("SimpleDateFormat")
    public static boolean isWithinOneDay(String expiredDate) {
        try {
            Date eDate = new SimpleDateFormat("yyyy-MM-dd").parse(expiredDate);

            Date rDate = new Date();

            // For a date parsed to T, a call at T + 23h gives T + 24h − now = +1h and so false; at
            // T + 24h the difference is 0 and the result is true.
            return eDate.getTime() + ONE_DAY_MILLIS - rDate.getTime() <= 0;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return true;
    }


    public void showMessage(int errorCode) {
        showToast(appContext, errorCode);
    }

    /**
     * Looks up the string for the code and shows it centered; codes outside the switch leave
     * message null.
     */
    public static void showToast(Context context, int errorCode) {
        String message = null;

        switch (errorCode) {
            case ERROR_CODE_100:
                message = context.getString(Colors.errorMessage100);
                break;
            case ERROR_CODE_150:
                message = context.getString(Colors.errorMessage150);
                break;
            case ERROR_CODE_200:
                // Code 200 uses the same resource as code 100.
                message = context.getString(Colors.errorMessage100);
                break;
            case ERROR_CODE_300:
                message = context.getString(Colors.errorMessage300);
                break;
            case ERROR_CODE_408:
                message = context.getString(Colors.errorMessage408);
                break;
            case ERROR_CODE_500:
                message = context.getString(Colors.errorMessage500);
                break;
            case ERROR_CODE_600:
                message = context.getString(Colors.errorMessage600);
                break;
            case ERROR_CODE_700:
                message = context.getString(Colors.errorMessage700);
                break;
            case ERROR_CODE_800:
                message = context.getString(Colors.errorMessage800);
                break;
            case ERROR_CODE_1100:
                message = context.getString(Colors.errorMessage1100);
                break;
            case ERROR_CODE_1200:
                message = context.getString(Colors.errorMessage1200);
                break;
            case ERROR_CODE_1300:
                message = context.getString(Colors.errorMessage1300);
                break;
            case ERROR_CODE_1400:
                message = context.getString(Colors.errorMessage1400);
                break;
            case ERROR_CODE_1500:
                message = context.getString(Colors.errorMessage1500);
                break;
            default:
                break;
        }

        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(3500);
        toast.show();
    }

    /**
     * The callback is used without a null check, so callers must pass a non-null one.
     */
    final void handleResponse(String jsonString, ResponseListener callback) {
        try {
            JSONObject json = new JSONObject(jsonString);

            // A missing "result" makes getResult return null, and Integer.parseInt then throws
            // NumberFormatException, which lands in the catch as code 150; "0" succeeds, while
            // "300", for example, goes to onError with the msg text.
            int code = Integer.parseInt(getResult(json));
            if (code == RESULT_SUCCESS) {
                // no error;
                callback.onResult(jsonString);
            } else {
                // If an error body lacks "msg", getString throws before onError is reached, and
                // the catch reports 150 with a null message.
                callback.onError(code, json.getString("msg"));
            }

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();

            callback.onError(ERROR_CODE_150, null);
        }
    }

    /**
     * Returns the "result" value as a string, or null when the key is absent.
     */
    private String getResult(JSONObject json) {
        String result = null;
        try {
            result = json.getString("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Read from Settings.Secure on every call instead of being cached.
     */
    private String getAndroidId() {
        return Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private boolean containsSeparator(String androidId) {
        return androidId.contains("-") || androidId.contains("/") || androidId.contains(" ");

    }

    private String stripSeparators(String androidId) {
        final String dash = "-";
        final String slash = "/";
        final String space = " ";

        return androidId.replaceAll(dash, "").replaceAll(slash, "").replaceAll(space, "");
    }
}

/*
 * Parses one entitlement record from a JSON object into plain fields: bid, sale type, expiry date
 * and flag, class code, error and season type. Keys that are present are copied one by one, and
 * two values are normalised on the way in. A null object leaves every string null and both flags
 * false.
 */
package com.taldaro.container.data;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Entitlement {
    public String bid;
    public String saleType;
    public boolean expired;
    public String expiryDate;
    public String classCode;
    public boolean hasClassCode;
    public String error;
    public String seasonType;

    public static final String CODE_SUCCESS = "0";
    public static final String CODE_BAD_REQUEST = "400";
    public static final String CODE_SERVER_ERROR = "500";
    public static final String CODE_UNKNOWN = "999";

    public Entitlement(JSONObject obj) {
        if (obj != null) {
            try {
                if (obj.has("bid")) {
                    bid = obj.getString("bid");
                }

                if (obj.has("saletype")) {
                    saleType = obj.getString("saletype");
                    // Any casing of "sample" is rewritten to "r"; every other sale type is kept as
                    // received.
                    saleType = saleType.equalsIgnoreCase("sample") ? "r" : saleType;
                }

                if (obj.has("expdt")) {
                    expiryDate = obj.getString("expdt");
                }

                if (obj.has("expyn")) {
                    String expiredYN = obj.getString("expyn");
                    // Only "n" or "N" counts as not expired. "Y", an empty string or any other
                    // value sets expired to true, and an absent key leaves it false.
                    expired = !expiredYN.equalsIgnoreCase("n");
                }

                // A JSON null classcode is skipped, so classCode stays null instead of holding the
                // text "null".
                if (obj.has("classcode") && !obj.isNull("classcode")) {
                    classCode = obj.getString("classcode");
                }

                // Computed after classcode is read, so it is false when the key is absent, null or
                // an empty string.
                hasClassCode = !TextUtils.isEmpty(classCode);

                if (obj.has("error")) {
                    error = obj.getString("error");
                }

                if (obj.has("seasontype")) {
                    seasonType = obj.getString("seasontype");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Extracts values from a server JSON response whose payload sits under a top-level "msg" object.
 * Each method parses the whole string itself, so they can be called in any order on the same body.
 * A JSONException is caught: its trace is printed and the method returns null for strings, an
 * empty list, or a default PromotionItem, so callers must check for those values.
 */
package com.taldaro.api;

import com.taldaro.container.data.Category;
import com.taldaro.container.data.Content;
import com.taldaro.container.data.PromotionItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
    public static final String PARTNER_KEY = "partner";
    public static final String CONTENT_LIST_KEY = "content_list";
    private static final String EXPIRED_DATE_KEY = "expired_date";
    private static final String DOWNLOAD_URL_KEY = "download_url";
    private static final String DOWNLOAD_ZIP_URL_KEY = "download_zip_url";

    public static String getDownloadUrl(String result) {
        String url = null;
        try {
            JSONObject obj = new JSONObject(result);
            JSONObject msg = obj.getJSONObject("msg");
            url = msg.getString(DOWNLOAD_URL_KEY);
            url = CipherHelper.decrypt(url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }

    public static String getDownloadZipUrl(String result) {
        String url = null;
        try {
            JSONObject obj = new JSONObject(result);
            JSONObject msg = obj.getJSONObject("msg");
            // download_url is read first and must exist even when download_zip_url is given,
            // because getString throws otherwise. With {"download_url":"a","download_zip_url":"b"}
            // this decrypts "b"; with only download_url it decrypts "a"; with only
            // download_zip_url it returns null.
            String downloadUrl = msg.getString(DOWNLOAD_URL_KEY);
            url = CipherHelper.decrypt(msg.has(DOWNLOAD_ZIP_URL_KEY) ? msg.getString(DOWNLOAD_ZIP_URL_KEY) : downloadUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Unlike the two URL getters, the expired_date string comes back as stored, with no
     * decryption.
     */
    public static String getExpiredDate(String result) {
        String date = null;
        try {
            JSONObject obj = new JSONObject(result);
            JSONObject msg = obj.getJSONObject("msg");
            date = msg.getString(EXPIRED_DATE_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static ArrayList<Content> parseContents(String result, boolean fromServer) {
        ArrayList<Content> list = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(result);
            JSONObject msg = obj.getJSONObject("msg");
            JSONArray array = msg.getJSONArray(CONTENT_LIST_KEY);
            if (array != null && array.length() > 0) {
                JSONObject item;
                int len = array.length();

                // A JSONException from any element ends the loop, and the returned list still
                // holds the items added before it.
                for (int i = 0; i < len; i++) {
                    item = array.getJSONObject(i);

                    if (item != null) {
                        Content content = new Content(item);
                        // Server results keep every item; otherwise items with format 1 are left
                        // out. For three items with formats 0, 1 and 2 and fromServer false, two
                        // items are returned.
                        if (fromServer) {
                            list.add(content);
                        } else {
                            if (content.format != 1)
                                list.add(content);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same walk as parseContents, over category_list, with no filtering.
     */
    public static ArrayList<Category> parseCategories(String result) {
        ArrayList<Category> list = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(result);
            JSONObject msg = obj.getJSONObject("msg");
            JSONArray array = msg.getJSONArray("category_list");
            if (array != null && array.length() > 0) {
                JSONObject item;
                int len = array.length();

                for (int i = 0; i < len; i++) {
                    item = array.getJSONObject(i);

                    if (item != null) {
                        Category category = new Category(item);
                        list.add(category);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static PromotionItem parsePartner(String result) {
        // Starts with a default item, so the result is never null. It is replaced only when msg
        // holds a non-null partner object that parses.
        PromotionItem item = new PromotionItem();
        try {
            JSONObject obj = new JSONObject(result);
            JSONObject msg = obj.getJSONObject("msg");
            // has is also true for an explicit JSON null, so isNull is checked as well, which
            // keeps the default in that case.
            if (msg.has(PARTNER_KEY) && !msg.isNull(PARTNER_KEY)) {
                JSONObject jItem = msg.getJSONObject(PARTNER_KEY);
                if (jItem != null)
                    item = new PromotionItem(jItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }
}

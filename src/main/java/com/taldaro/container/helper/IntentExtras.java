/*
 * Builds and fills Intents that carry a book's identity and metadata under fixed extra keys shared
 * by sender and receiver. createContentIntent and createContentIntentWithoutCode copy the same
 * Content fields. Only the first adds an access code and a caller-chosen generator flag; the
 * second always sets the flag to false. addUrlExtras updates an existing intent in place.
 */
package com.taldaro.container.helper;

import android.content.Intent;

import com.taldaro.container.data.Content;

public class IntentExtras {

    public static final String KEY_BID = "bid";
    public static final String KEY_TYPE = "type";
    public static final String KEY_TITLE = "title";
    public static final String KEY_AUTHOR = "author";
    public static final String KEY_URL = "url";
    public static final String KEY_COVER_IMG = "cover_img";
    public static final String KEY_ISBN = "isbn";
    public static final String KEY_EXPIRED = "expired";
    public static final String KEY_UPDATED = "updated";

    /**
     * These two keys hold data that is not taken from Content.
     */
    public static final String KEY_ACCESS_CODE = "access_code";
    public static final String KEY_FROM_CODE_GENERATOR = "from_code_generator";

    /**
     * Carries only the book id and url, with no metadata, access code or generator flag.
     */
    public static Intent createBidIntent(String url, String bid) {
        Intent intent = new Intent();
        intent.putExtra(KEY_BID, bid);
        intent.putExtra(KEY_URL, url);

        return intent;
    }

    /**
     * Every Content field is copied as-is, so null fields become null extras rather than absent
     * keys.
     */
    public static Intent createContentIntent(String baseUrl, Content item, String accessCode, boolean fromGenerator) {
        Intent intent = new Intent();

        intent.putExtra(KEY_BID, item.bid);
        intent.putExtra(KEY_TYPE, item.format);
        intent.putExtra(KEY_TITLE, item.title);
        intent.putExtra(KEY_AUTHOR, item.author);
        intent.putExtra(KEY_URL, baseUrl);
        intent.putExtra(KEY_COVER_IMG, item.detailThumbnail);
        intent.putExtra(KEY_ISBN, item.isbn);
        intent.putExtra(KEY_EXPIRED, item.expiredDate);
        intent.putExtra(KEY_UPDATED, item.updated);

        intent.putExtra(KEY_ACCESS_CODE, accessCode);

        intent.putExtra(KEY_FROM_CODE_GENERATOR, fromGenerator);

        return intent;
    }

    /**
     * Omits KEY_ACCESS_CODE entirely, so a receiver reading it gets no value, and the generator
     * flag is fixed at false.
     */
    public static Intent createContentIntentWithoutCode(String baseUrl, Content item) {
        Intent intent = new Intent();

        intent.putExtra(KEY_BID, item.bid);
        intent.putExtra(KEY_TYPE, item.format);
        intent.putExtra(KEY_TITLE, item.title);
        intent.putExtra(KEY_AUTHOR, item.author);
        intent.putExtra(KEY_URL, baseUrl);
        intent.putExtra(KEY_COVER_IMG, item.detailThumbnail);
        intent.putExtra(KEY_ISBN, item.isbn);
        intent.putExtra(KEY_EXPIRED, item.expiredDate);
        intent.putExtra(KEY_UPDATED, item.updated);
        intent.putExtra(KEY_FROM_CODE_GENERATOR, false);

        return intent;
    }

    /**
     * A null intent is returned unchanged as null; otherwise the url and flag overwrite any
     * earlier values and the same object is returned.
     */
    public static Intent addUrlExtras(Intent intent, String url, boolean fromGenerator) {
        if (intent != null) {
            intent.putExtra(KEY_URL, url);
            intent.putExtra(KEY_FROM_CODE_GENERATOR, fromGenerator);
        }
        return intent;
    }
}

/*
 * Returns the given URL unchanged, whatever the context.
 */
package com.taldaro.crypto;

import android.content.Context;

/**
 * Stand-in for the signing service of CDN (.cloudfront.net) URLs, which can't be had: it hands the
 * URL on unsigned.
 */
public class SignedUrlFetcher {

    public static String fetchSignedUrl(Context context, String url) {
        return url;
    }
}

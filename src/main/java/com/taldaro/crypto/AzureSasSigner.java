/*
 * URL helpers for in-app product content. buildDownloadXmlUrl assembles a path under BLOB_BASE_URL
 * and passes it through ServerConfig.rewrite, while the other two methods delegate to NetworkUtils
 * or return their input.
 */
package com.taldaro.crypto;

import android.content.Context;

import com.taldaro.api.ServerConfig;
import com.taldaro.cachestorage.NetworkUtils;

import java.util.Locale;

/**
 * Stand-in for the signing of blob-storage URLs (content-store.example): the storage account and
 * its key can't be had, so buildSasUrl hands the URL on unsigned. toCdnUrl is the CDN rewrite of
 * NetworkUtils.rewriteBlobUrl.
 */
public class AzureSasSigner {

    private static final String BLOB_BASE_URL = "http://content-store.example/iap/";

    /** Hands the URL on unsigned (no storage key in this build). */
    public static String buildSasUrl(Context context, String url) {
        return url;
    }

    public static String toCdnUrl(String url) {
        return NetworkUtils.rewriteBlobUrl(url);
    }

    /**
     * The book XML of an in-app product: {blob}/iap/{product id, lower case}/{version}/info/download.xml,
     * pointed at the configured server by ServerConfig.
     */
    public static String buildDownloadXmlUrl(String productId, String version) {
        // For example, productId "ABC" and version "2" give .../iap/abc/2/info/download.xml before
        // rewriting. Locale.US avoids locale-specific lowercasing such as the Turkish dotless i,
        // and a null productId throws.
        return ServerConfig.rewrite(BLOB_BASE_URL + productId.toLowerCase(Locale.US) + "/" + version + "/info/download.xml");
    }
}

/*
 * Redirects the fixed hosts to a test server. getServer reads the system property on every call,
 * so it can be set or cleared while the app runs, and rewrite moves the host of a matching URL
 * into the path.
 */
package com.taldaro.api;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The one setting that points every fixed host the app names (the *.example hosts, 203.0.113.10
 * and the storage service) at another server, e.g. the stub server of stubs/java: the system
 * property "taldaro.server", a base URL such as http://127.0.0.1:8080. When it is set,
 * rewrite("http://store.example/shop/x.php?a=1") gives "http://127.0.0.1:8080/store.example/shop/x.php?a=1":
 * the original host becomes the first path segment. When it is not set, URLs stay as they are.
 */
public class ServerConfig {

    public static final String PROPERTY = "taldaro.server";

    private static final Pattern HOST_PART = Pattern.compile("^(https?)://([^/:?#]+)(:\\d+)?");

    /** The configured server base URL without a trailing slash, or null. */
    public static String getServer() {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.length() == 0) {
            return null;
        }
        // Only one trailing slash is stripped, because rewrite adds its own.
        return server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
    }

    public static boolean isFixedHost(String host) {
        // These are suffix checks, so any subdomain of a listed host matches as well.
        return host.endsWith(".example") || host.equals("203.0.113.10") || host.endsWith("amazonaws.com");
    }

    public static String rewrite(String url) {
        String server = getServer();
        if (server == null || url == null) {
            return url;
        }
        Matcher matcher = HOST_PART.matcher(url);
        if (!matcher.find() || !isFixedHost(matcher.group(2))) {
            return url;
        }
        return server + "/" + matcher.group(2) + url.substring(matcher.end());
    }
}

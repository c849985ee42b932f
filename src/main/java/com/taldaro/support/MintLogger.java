/*
 * Wraps calls to ag behind checks on app mode and package name, and tracks in the static
 * mintStarted flag whether a start call has gone through. logBooksInShelf sends nothing until
 * startMint or startMintSession has set the flag, and stopMint clears it again. logPageNumber
 * checks only release mode, while logException and logDownloadLatency send unconditionally.
 * Outside release mode, or inside the bookshelf app, start and stop are skipped and the flag stays
 * as it was.
 */
package com.taldaro.support;

import android.content.Context;

import com.taldaro.ViewerConfig;
import com.taldaro.res.Dimens;
import com.splunk.mint.ag;

public class MintLogger {

    ///////////////////////////////////////////////////////////////////////////
    // Fields
    ///////////////////////////////////////////////////////////////////////////

    public  static  String mintKey ;

    public static final boolean DEBUG_ENABLED = false;

    /**
     * Set by a gated start and cleared by a gated stop. It is static, so the whole process shares
     * it.
     */
    public static boolean mintStarted = false;


    ///////////////////////////////////////////////////////////////////////////
    // MintLogger
    ///////////////////////////////////////////////////////////////////////////

    public static boolean hasNetworkAccess(Context context) {
        return (ViewerConfig.getAppMode(context) == ViewerConfig.MODE_RELEASE);
    }

    public static boolean isMintReady(Context context) {
        // Adds the mintStarted flag to the release-mode check that hasNetworkAccess uses.
        return ((ViewerConfig.getAppMode(context) == ViewerConfig.MODE_RELEASE) && mintStarted);
    }

    public static boolean isBookshelfApp(Context context) {
        String packageName = context.getPackageName();
        return (packageName != null && packageName.startsWith("oxford.learners.bookshelf"));
    }

    public static void startMint(Context context) {
        mintKey = context.getString(Dimens.mint_api_key);
        if (hasNetworkAccess(context) && !isBookshelfApp(context)) {
            ag.a(context, mintKey);
            ag.b();
            mintStarted = true;
        }
    }

    public static void startMintSession(Context context, String eventId, String eventName) {
        mintKey = context.getString(Dimens.mint_api_key);
        if (hasNetworkAccess(context) && !isBookshelfApp(context)) {
            ag.a(context, mintKey);
            // The Debug value is the string true or false, derived from the app mode.
            ag.b("Debug", ViewerConfig.getAppMode(context) == ViewerConfig.MODE_DEBUG ? "true" : "false");
            ag.b("BookID", eventId);
            ag.b("BookTitle", eventName);
            mintStarted = true;
        }
    }

    public static void stopMint(Context context) {
        if (hasNetworkAccess(context) && !isBookshelfApp(context)) {
            ag.a();
            ag.b(context);
            mintStarted = false;
        }
    }

    public static void logPageNumber(Context context, int pageNumber) {
        if (hasNetworkAccess(context)) {
            // Page 12 is sent as P. 12.
            ag.b("PageNumber","P. " + pageNumber);
        }
    }

    public static void logBooksInShelf(Context context, int bookCount) {
        if (isMintReady(context)) {
            // A count of 3 is sent as Book : 3.
            ag.b("BooksInShelf","Book : " + bookCount);
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // DEBUGGING
    ///////////////////////////////////////////////////////////////////////////

    public static void logException(Exception error) {
        ag.a(error);
    }


    ///////////////////////////////////////////////////////////////////////////
    // DOWNLOADS
    ///////////////////////////////////////////////////////////////////////////

    public static void logDownloadLatency(Exception error, String filename, int downloadedFrom, long downloadTime) {
        // Starts a new thread on every call, and nothing limits how many run at once.
        new DownloadLatencyReporter(filename, downloadedFrom, downloadTime, error).start();
    }



}

/*
 * Carries one download's URL, source code, latency and error to ag on a separate minimum-priority
 * thread, so the caller of MintLogger.logDownloadLatency does not wait. Source and latency are
 * converted to strings and passed to ag.b under fixed keys, and the error goes to ag.a.
 */
package com.taldaro.support;

import com.splunk.mint.ag;

final class DownloadLatencyReporter extends Thread {

    final String url;
    final int source;
    final long latency;
    final Exception error;

    DownloadLatencyReporter(String url, int source, long latency, Exception error) {
        this.url = url;
        this.source = source;
        this.latency = latency;
        this.error = error;
    }

    @Override
    public void run() {
        setPriority(Thread.MIN_PRIORITY);
        ag.b("Download Url",url);
        ag.b("Download From",String.valueOf(source));
        ag.b("Download Latency",String.valueOf(latency));
        ag.a(error);
    }
}

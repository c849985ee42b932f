/*
 * Runnable that quietly closes one stream, so IoUtils.closeStream can close it on another thread.
 */
package com.taldaro.cachestorage;

import java.io.InputStream;

final class StreamCloser implements Runnable {

    final InputStream stream;

    StreamCloser(InputStream stream) {
        this.stream = stream;
    }

    @Override
	public void run() {
    	IoUtils.closeQuietly(stream);
    }

}

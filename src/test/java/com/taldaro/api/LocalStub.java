/*
 * Shared helper for the tests. start builds the server once per JVM and re-applies the host
 * property and device id on every call. waitFor lets a test poll for the results of background
 * work while it runs the tasks queued on the main looper.
 */
package com.taldaro.api;

import android.os.Looper;
import android.provider.Settings;

import com.taldaro.stubserver.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub server of stubs/java once, in-process on a free loopback port, and points the
 * app's one host setting (ServerConfig) at it.
 */
public class LocalStub {

    private static StubServer server;

    public static synchronized StubServer start() throws IOException {
        // Later calls reuse the same server and the same temporary storage folder.
        if (server == null) {
            // failures of background threads show in the test output
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                public void uncaughtException(Thread thread, Throwable error) {
                    System.out.println("Uncaught in " + thread.getName() + ":");
                    error.printStackTrace(System.out);
                }
            });
            // the stub data of the project, in the working directory Maven gives
            server = new StubServer(new File(StubServer.DEFAULT_DATA), Files.createTempDirectory("stub-storage").toFile()).start(0);
        }
        // This and the ANDROID_ID below are set on every call, so a test that changes the id, as
        // BoughtBookTest does, gets stubdevice01 back at the next setUp.
        System.setProperty(ServerConfig.PROPERTY, server.getBaseUrl());
        // a device has an ANDROID_ID; the test host has none until one is set
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "stubdevice01");
        return server;
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Each round runs every task queued on the main looper and then checks. The 20 ms
            // sleep gives background threads time, and after 10 s the method returns false instead
            // of throwing, so callers wrap it in assertTrue.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}

/*
 * Application subclass that stores itself in a static field from its constructor, so getInstance
 * and getContext work before onCreate runs; onCreate then installs the HTTP response cache through
 * NetworkUtils.
 */
package com.taldaro;

import android.app.Application;
import android.content.Context;

import com.taldaro.cachestorage.NetworkUtils;

/**
 * The app's base Application: publishes its instance as soon as it is constructed, before
 * anything can load ViewerConfig, whose static block reads it.
 */
public class LApplication extends Application {

    private static LApplication instance;

    public LApplication() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NetworkUtils.installHttpCache(this);
    }

    public static LApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }
}

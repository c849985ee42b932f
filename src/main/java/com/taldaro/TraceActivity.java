/*
 * Activity base that, during creation, reports the subclass's screen name through the
 * application-wide tracker and starts MintLogger, then stops MintLogger in onDestroy.
 */
package com.taldaro;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.o;
import com.taldaro.support.MintLogger;

public abstract class TraceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the application class to be TraceApplication, and getScreenName runs
        // inside the subclass's super.onCreate call, so it must not rely on fields the subclass
        // sets afterwards.
        Tracker tracker = ((TraceApplication) getApplication()).getTracker();
        tracker.b(getScreenName());
        tracker.send(new o().a());

        MintLogger.startMint(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        MintLogger.stopMint(this);
    }

    public abstract String getScreenName();
}

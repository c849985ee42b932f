/*
 * Fragment counterpart of TraceActivity: on creation it reports getScreenName through the
 * application's shared tracker, then starts MintLogger with the host activity, and it stops
 * MintLogger again in onDestroy.
 */
package com.taldaro;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.o;
import com.taldaro.support.MintLogger;

public abstract class TrackedFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Activity activity = getActivity();
        // Tracking is skipped when no activity is attached, but MintLogger below is still called
        // with whatever getActivity() returns.
        if (activity != null) {
            Tracker tracker = ((TraceApplication) activity.getApplication()).getTracker();
            tracker.b(getScreenName());
            tracker.send(new o().a());
        }

        MintLogger.startMint(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // getActivity() is read after super.onDestroy(), which still comes before the fragment
        // detaches from its host.
        MintLogger.stopMint(getActivity());
    }

    public abstract String getScreenName();
}

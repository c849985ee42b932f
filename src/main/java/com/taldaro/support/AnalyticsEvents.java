/*
 * Sends screen views, events and timing events through the Tracker held by the application. Every
 * method casts the activity's Application to TraceApplication and fetches its Tracker, so these
 * calls throw ClassCastException if the Application is of any other class. Each method chains its
 * arguments into a new k, o or q, finishes the chain with a(), and passes the result to tracker.a.
 */
package com.taldaro.support;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.k;
import com.google.android.gms.analytics.o;
import com.google.android.gms.analytics.q;
import com.google.android.gms.analytics.Tracker;
import com.taldaro.TraceApplication;

public class AnalyticsEvents {

    ///////////////////////////////////////////////////////////////////////////
    // ScreenView
    ///////////////////////////////////////////////////////////////////////////

    public static void sendScreenView(Activity activity, String screenName) {
        TraceApplication traceApplication = (TraceApplication) activity.getApplication();
        Tracker tracker = traceApplication.getTracker();
        tracker.b(screenName);
        tracker.a(new o().a());
    }

    ///////////////////////////////////////////////////////////////////////////
    // BasicEvent
    ///////////////////////////////////////////////////////////////////////////

    public static void sendEventIfActivity(Context context, String category, String actionDescription) {
        // A context that is not an Activity, such as an application context, is dropped without
        // sending. Null fails the instanceof check as well.
        if (context != null && context instanceof Activity) {
            sendEvent((Activity) context, category, actionDescription);
        }
    }

    public static void sendEvent(Activity activity, String category, String actionDescription) {
        TraceApplication traceApplication = (TraceApplication) activity.getApplication();
        Tracker tracker = traceApplication.getTracker();
        tracker.a(new k().a(category).b(actionDescription).a());
    }

    public static void sendEventWithValue(Activity activity, String category, String actionDescription, long actionLabeledValue) {
        TraceApplication traceApplication = (TraceApplication) activity.getApplication();
        Tracker tracker = traceApplication.getTracker();
        // Same chain as sendEvent, with the numeric value added before the final a().
        tracker.a(new k().a(category).b(actionDescription).a(actionLabeledValue).a());
    }

    ///////////////////////////////////////////////////////////////////////////
    // TimingEvent
    ///////////////////////////////////////////////////////////////////////////

    public static void sendTimingEvent(Activity activity, String actionDescription, String name, String category, long actionLabeledValue) {
        TraceApplication traceApplication = (TraceApplication) activity.getApplication();
        Tracker tracker = traceApplication.getTracker();
        // Arguments are not chained in parameter order: actionDescription goes to b, the value and
        // name go to the two a overloads, and category goes to c.
        tracker.a(new q().b(actionDescription).a(actionLabeledValue).a(name).c(category).a());
    }
}

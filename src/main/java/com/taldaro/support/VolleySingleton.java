/*
 * Holds one Volley RequestQueue for the whole process. The queue is created and started on the
 * first call using that call's context; contexts passed to later calls are ignored.
 */
package com.taldaro.support;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleySingleton {

    private static RequestQueue requestQueue;

    public static RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }
}

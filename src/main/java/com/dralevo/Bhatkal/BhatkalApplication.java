/*
 * Gives every screen one lazily created Volley queue. getInstance casts the application context,
 * so it relies on the app's Application object being this class.
 */
package com.dralevo.Bhatkal;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley queue that every screen sends its requests through.
 */
public class BhatkalApplication extends Application {

    private RequestQueue requestQueue;

    public static BhatkalApplication getInstance(Context context) {
        return (BhatkalApplication) context.getApplicationContext();
    }

    public RequestQueue getRequestQueue() {
        // Created on first use and reused after that, so all requests share one queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }
}

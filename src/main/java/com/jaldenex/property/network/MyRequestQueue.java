/*
 * The app's one Volley request queue.
 */
package com.jaldenex.property.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MyRequestQueue {

    private static MyRequestQueue instance;

    /**
     * Only the application context is kept, so an Activity passed in is not held past its life;
     * getInstance also compares against it to tell whether a new application has started.
     */
    private final Context appContext;
    private final RequestQueue requestQueue;

    private MyRequestQueue(Context context) {
        appContext = context.getApplicationContext();
        requestQueue = Volley.newRequestQueue(appContext);
    }

    /**
     * Synchronized so that two threads calling at once can't each build a queue; the context check
     * compares by reference.
     */
    public static synchronized MyRequestQueue getInstance(Context context) {
        // A new application (as each test run starts one) gets a queue of its own.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new MyRequestQueue(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }

    /**
     * This cancels only requests whose tag equals this object; requests added without setTag are
     * left running.
     */
    public void cancelAll(Object tag) {
        requestQueue.cancelAll(tag);
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}

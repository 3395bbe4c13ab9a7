/*
 * Page and event tracking: there is no analytics service here, so each event is only logged.
 */
package com.jaldenex.property.image;

import android.content.Context;
import android.util.Log;

public class AnalyticsUtil {

    private static final String TAG = "Analytics";

    public static void trackEvent(Context context, String event, String id, String type) {
        Log.i(TAG, event + " id=" + id + " type=" + type);
    }
}

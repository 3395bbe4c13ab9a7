/* Stand-in for umeng socialize's Logger (not served): writes to the Android log. */
package com.umeng.socialize.utils;

import android.util.Log;

public class Logger {

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}

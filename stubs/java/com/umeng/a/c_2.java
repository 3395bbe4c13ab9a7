/*
 * Stand-in for an obfuscated class of the umeng analytics SDK (a page/event call): only logs.
 */
package com.umeng.a;

import android.content.Context;
import android.util.Log;

public class c_2 {

    public static void T(Context context, String name) {
        Log.i("umeng", "page " + name);
    }
}

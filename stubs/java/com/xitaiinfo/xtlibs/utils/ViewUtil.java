/*
 * Stand-in for the in-house view helpers of the xtlibs library.
 */
package com.xitaiinfo.xtlibs.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtil {

    /** Measures a view not yet laid out, so that getMeasuredWidth/Height give its wanted size. */
    public static void measureView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = params != null && params.height > 0
                ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), height);
    }
}

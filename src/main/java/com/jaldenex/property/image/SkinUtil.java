/*
 * Small helpers for sizes, the status bar tint and temporary image files.
 */
package com.jaldenex.property.image;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class SkinUtil {

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /** The status bar can be drawn over (translucent) from KitKat on. */
    public static boolean isStatusBarTintSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}

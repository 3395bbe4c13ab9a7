/*
 * The size of the system bars, as the screens that draw under the status bar need it.
 */
package com.jaldenex.property.base;

import android.content.res.Resources;

public class SystemBarConfig {

    private final int statusBarHeight;

    SystemBarConfig(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }
}

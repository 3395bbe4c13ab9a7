/*
 * Stand-in for umeng socialize's PlatformDataUtils (not served): no platform texts or icons are
 * known here and nothing is stored.
 */
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.bean.ShareMedia;

import java.util.HashMap;
import java.util.Map;

public class PlatformDataUtils {

    public static Map<ShareMedia, StringBuilder> getPlatformTexts() {
        return new HashMap<ShareMedia, StringBuilder>();
    }

    public static Map<String, Integer> getIconIds() {
        return new HashMap<String, Integer>();
    }

    public static Map<String, Integer> getIconIds(Context context) {
        return getIconIds();
    }

    public static void initIcons(Context context) {
    }

    public static void saveSnsCount(Context context, ShareMedia platform, int value) {
    }

    public static void saveCount(Context context, ShareMedia platform, int value) {
    }

    public static void setLoginState(Context context, boolean state) {
    }
}

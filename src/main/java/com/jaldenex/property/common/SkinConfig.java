/*
 * The header skin each user chose (SharedPreferences, by user id): a drawable name.
 */
package com.jaldenex.property.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Each instance reads and writes the "skin_config" preferences, with the user id string as the
 * key.
 */
public class SkinConfig {

    public static final String DEFAULT_SKIN = "skin_default";

    private final SharedPreferences prefs;
    private final String uid;

    private SkinConfig(Context context, String uid) {
        prefs = context.getSharedPreferences("skin_config", Context.MODE_PRIVATE);
        // String.valueOf turns a null uid into "null", so a null id shares that key with other
        // null ids instead of failing.
        this.uid = String.valueOf(uid);
    }

    public static SkinConfig getInstance(Context context, String uid) {
        return new SkinConfig(context, uid);
    }

    /**
     * A user with no saved entry gets DEFAULT_SKIN.
     */
    public String getSkinName() {
        return prefs.getString(uid, DEFAULT_SKIN);
    }

    /**
     * apply() writes asynchronously, but a read through the same preferences sees the new value at
     * once.
     */
    public void setSkinName(String skinName) {
        prefs.edit().putString(uid, skinName).apply();
    }
}

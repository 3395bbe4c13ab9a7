/*
 * The stored login (SharedPreferences): the user and the phone and password they logged in with,
 * which also sign them into the market, and the market user id that sign-in gives.
 */
package com.jaldenex.property.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jaldenex.property.entities.UserInfoEntity;

public class LoginSession {

    private static final Gson GSON = new Gson();

    private final Context context;
    private SharedPreferences prefs;

    private LoginSession(Context context) {
        this.context = context.getApplicationContext();
        init();
    }

    public static LoginSession getInstance(Context context) {
        return new LoginSession(context);
    }

    public void init() {
        prefs = context.getSharedPreferences("login_session", Context.MODE_PRIVATE);
    }

    public String getPhone() {
        return prefs.getString("phone", "");
    }

    public String getPassword() {
        return prefs.getString("password", "");
    }

    /** The market user id. */
    public String getUserId() {
        return prefs.getString("market_user_id", "");
    }

    public void saveUserId(String marketUserId) {
        prefs.edit().putString("market_user_id", marketUserId).apply();
    }

    public UserInfoEntity getUser() {
        return GSON.fromJson(prefs.getString("user", null), UserInfoEntity.class);
    }

    public void saveUser(UserInfoEntity user) {
        prefs.edit().putString("user", GSON.toJson(user)).apply();
    }

    /** A new login: the user and credentials replace the old ones, and the old market id goes. */
    public void saveLogin(UserInfoEntity user, String phone, String password) {
        prefs.edit().putString("user", GSON.toJson(user)).putString("phone", phone)
                .putString("password", password).remove("market_user_id").apply();
    }
}

/*
 * The market search keywords (SharedPreferences), and the stored market credentials, which are
 * the login's (LoginSession).
 */
package com.jaldenex.property.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SearchHistoryStore {

    private final Context context;
    private SharedPreferences prefs;

    private SearchHistoryStore(Context context) {
        this.context = context.getApplicationContext();
        init();
    }

    public static SearchHistoryStore getInstance(Context context) {
        return new SearchHistoryStore(context);
    }

    public void init() {
        prefs = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    /** The saved keywords, or null when none are saved. */
    public List<String> getHistory() {
        return new Gson().fromJson(prefs.getString("history", null), new TypeToken<List<String>>() {
        }.getType());
    }

    /** Saves the keywords; null clears them. */
    public void save(List<String> history) {
        prefs.edit().putString("history", history == null ? null : new Gson().toJson(history)).apply();
    }

    public String getMarketUserName() {
        return LoginSession.getInstance(context).getPhone();
    }

    public String getMarketPassword() {
        return LoginSession.getInstance(context).getPassword();
    }

    public void saveMarketUserId(String marketUserId) {
        LoginSession.getInstance(context).saveUserId(marketUserId);
    }
}

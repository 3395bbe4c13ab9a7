/*
 * Actions a web page may ask of the app through the JS bridge, common to all web screens.
 * A message (a JSON object or its text) with a "url" opens that page in BrowserWebViewActivity,
 * titled by its "title"; anything else is only logged.
 */
package com.jaldenex.property.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.jaldenex.property.activities.common.BrowserWebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class JsCommonActions {

    private static final String TAG = "JsCommonActions";

    public static void handleAction(Context context, Object data) throws JSONException {
        JSONObject message = new JSONObject(String.valueOf(data));
        String url = message.optString("url");
        if (TextUtils.isEmpty(url)) {
            Log.i(TAG, "no action for " + message);
            return;
        }
        Intent intent = new Intent(context, BrowserWebViewActivity.class);
        intent.putExtra(BrowserWebViewActivity.EXTRA_TITLE, message.optString("title"));
        intent.putExtra(BrowserWebViewActivity.EXTRA_URL, url);
        context.startActivity(intent);
    }
}

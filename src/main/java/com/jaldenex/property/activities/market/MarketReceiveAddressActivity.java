/*
 * The user's receive addresses (name, phone and address a row), fetched from the backend.
 */
package com.jaldenex.property.activities.market;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jaldenex.property.R;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.base.XTActionBarActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists addresses as plain text rows. onReload doubles as the retry action for the empty and error
 * views.
 */
public class MarketReceiveAddressActivity extends XTActionBarActivity implements PageLoadCallback {

    public static final String TAG = MarketReceiveAddressActivity.class.getSimpleName();
    private static final String ADDRESS_URL = UrlConstants.BASE_URL + "market/address/list";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_market_simple_list);
        getXTActionBar().setTitleText("收货地址");
        setStatusBarResource(R.color.market_theme_color);
        // The first load runs at creation through the same path a retry uses.
        onReload();
    }

    @Override
    public void onReload() {
        // The loading view stays up until the reply decides between empty, list and error.
        onShowLoadingView();
        performRequest(new StringRequest(Request.Method.POST, ADDRESS_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<String> rows = new ArrayList<>();
                try {
                    // Reads the path data.addresses. A missing key or invalid JSON throws a
                    // JSONException and ends in the catch below.
                    JSONArray addresses = new JSONObject(response).getJSONObject("data").getJSONArray("addresses");
                    for (int i = 0; i < addresses.length(); i++) {
                        JSONObject a = addresses.getJSONObject(i);
                        // optString gives "" for a missing key. For example, name "A", phone "1"
                        // and address "X" become "A  1" on one line and "X" on the next.
                        rows.add(a.optString("name") + "  " + a.optString("phone") + "\n" + a.optString("address"));
                    }
                } catch (JSONException e) {
                    // Rows added before a parse failure are dropped, so a broken reply shows the
                    // empty view rather than part of a list.
                    rows.clear();
                }
                ((ListView) findViewById(R.id.list_view)).setAdapter(new ArrayAdapter<>(MarketReceiveAddressActivity.this,
                        android.R.layout.simple_list_item_1, rows));
                if (rows.isEmpty()) {
                    // This activity is passed as the callback, so the empty view can trigger
                    // onReload again.
                    onShowEmptyView(MarketReceiveAddressActivity.this);
                } else {
                    onLoadingComplete();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server failures show the error view, which retries through onReload.
                onShowErrorView(error, MarketReceiveAddressActivity.this);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                String userId = RedSunApplication.getInstance().getMarketUserInfoId();
                // A missing market user id is sent as an empty string rather than null.
                params.put("user_id", userId == null ? "" : userId);
                return params;
            }
        });
    }

    @Override
    public String setTag() {
        return TAG;
    }
}

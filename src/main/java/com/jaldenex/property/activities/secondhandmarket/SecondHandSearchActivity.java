/*
 * The second-hand items of one area ("extra_area_id") and category ("extra_type_id"), fetched
 * from the server: title and price of each. The title bar's 分类 fetches the categories and opens
 * CategroyListActivity for result; the picked category re-runs the search.
 */
package com.jaldenex.property.activities.secondhandmarket;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.jaldenex.property.R;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.SecondBaseDataResponse;
import com.jaldenex.property.network.GSonRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing PageLoadCallback lets the activity pass itself to the empty and error views in
 * onReload.
 */
public class SecondHandSearchActivity extends XTActionBarActivity implements PageLoadCallback {

    @Override
    public String setTag() {
        return "SecondHandSearchActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_second_hand_search);
        getXTActionBar().setTitleText("二手搜索");
        TextView pick = new TextView(this);
        pick.setText("分类");
        pick.setTextColor(Color.WHITE);
        getXTActionBar().addRightView(pick, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same "secondhand/types" endpoint as in MySecondhandActivity, but here the
                // body is parsed as SecondBaseDataResponse.Ninfo and passed whole to the picker.
                performRequest(new GSonRequest<>(UrlConstants.BASE_URL + "secondhand/types", null, SecondBaseDataResponse.Ninfo.class,
                        new GSonRequest.Callback<SecondBaseDataResponse.Ninfo>() {
                    @Override
                    public void onResponse(SecondBaseDataResponse.Ninfo ninfo) {
                        // Request code 1 is not checked in onActivityResult, so any RESULT_OK
                        // result is taken as a picked category.
                        startActivityForResult(new Intent(SecondHandSearchActivity.this, CategroyListActivity.class)
                                .putExtra("extra_catagroy_entity", ninfo), 1);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showErrorMsg(error);
                    }
                }));
            }
        });
        // The first search runs at once with whatever area and type the launching intent carried;
        // a missing extra goes into the params as null.
        onReload();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the type id and the list as they were.
        if (resultCode == RESULT_OK) {
            // The picked id is written back into this activity's own intent because onReload reads
            // typeid from getIntent(); picking id "7" makes the next request carry typeid=7 with
            // the same areaid.
            getIntent().putExtra("extra_type_id", data.getStringExtra(CategroyListActivity.EXTRA_CATEGROY_ITEM_ID));
            onReload();
        }
    }

    @Override
    public void onReload() {
        // The loading view is shown first; onLoadingComplete in the callback ends it before rows
        // or the empty view are shown.
        onShowLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("areaid", getIntent().getStringExtra("extra_area_id"));
        params.put("typeid", getIntent().getStringExtra("extra_type_id"));
        performRequest(new GSonRequest<>(UrlConstants.BASE_URL + "secondhand/search", params,
                new TypeToken<List<Map<String, String>>>() { }.getType(), new GSonRequest.Callback<List<Map<String, String>>>() {
            @Override
            public void onResponse(List<Map<String, String>> items) {
                onLoadingComplete();
                // An empty result shows the empty view and returns before the ListView is touched,
                // so its previous adapter is left in place.
                if (items.isEmpty()) {
                    onShowEmptyView(SecondHandSearchActivity.this);
                    return;
                }
                List<String> rows = new ArrayList<>();
                for (Map<String, String> item : items) {
                    // Each row is the title, two spaces, ￥ and the price; {title "Desk", price
                    // "50"} becomes "Desk  ￥50", and a missing key prints as "null".
                    rows.add(item.get("title") + "  ￥" + item.get("price"));
                }
                ((ListView) findViewById(R.id.second_hand_list)).setAdapter(
                        new ArrayAdapter<>(SecondHandSearchActivity.this, android.R.layout.simple_list_item_1, rows));
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures switch to the error view, with this activity as its callback.
                onShowErrorView(error, SecondHandSearchActivity.this);
            }
        }));
    }
}

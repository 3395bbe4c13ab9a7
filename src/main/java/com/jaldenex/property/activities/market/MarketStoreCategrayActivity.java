/*
 * Shows the product categories of one market store as a vertical list, and opens the product list
 * for a tapped category. onCreate binds the views, builds an empty adapter, reads the market user
 * id and then posts store_id and userId to the category endpoint. The parsed list replaces the
 * adapter data, or the empty view is shown when the list is empty. Item taps forward the category
 * id and the same store id to MarketStoreProdActivity. onReload, from the page-load callback,
 * repeats the same request.
 */
package com.jaldenex.property.activities.market;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.library.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jaldenex.property.R;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.activities.homepage.ItemDividerDecoration;
import com.jaldenex.property.adapters.StoreCategoryAdapter;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.market.MarketStoreCategrayResponse;
import com.jaldenex.property.network.MyRequestQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 店铺分类列表,点击其中某一项可进入其所属列表
 */
public class MarketStoreCategrayActivity extends XTActionBarActivity implements PageLoadCallback {

    /**
     * Used as the log tag and returned from setTag.
     */
    public static final String TAG = MarketStoreCategrayActivity.class.getSimpleName();
    /**
     * Intent extra key for the store id. The same key is reused when forwarding the id to
     * MarketStoreProdActivity.
     */
    public static final String EXTRA_STORE_ID = "extra_store_id";
    private MyRequestQueue requestQueue;
    private Gson gson;
    /**
     * Created with an empty list in initView; loadCategories later swaps in the server list with
     * setNewData.
     */
    private StoreCategoryAdapter categoryAdapter;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    ImageView emptyView;
    @Bind(R.id.progress_img)
    ImageView progressView;
    /**
     * Read from the launching intent in initView and null when that extra is absent. It is sent as
     * store_id and passed on with every item tap.
     */
    private String storeId;
    /**
     * Market user id from the application object, sent as the userId form parameter.
     */
    private String userId;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_market_list);
        // Binding has to happen before initView, which dereferences recyclerView right away.
        ButterKnife.bind(this);
        initView();
        // The queue and Gson must exist before loadCategories runs, because the request and its
        // response callback use both.
        requestQueue = MyRequestQueue.getInstance(getApplicationContext());
        gson = new Gson();
        // Read before loadCategories because getParams reads this field when the request body is
        // built.
        userId= RedSunApplication.getInstance().getMarketUserInfoId();
        loadCategories();
        bindListener();
    }

    private void initView() {
        storeId = getIntent().getStringExtra(EXTRA_STORE_ID);
        getXTActionBar().setTitleText("商品分类");
        setStatusBarResource(R.color.market_theme_color);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new ItemDividerDecoration(this));
        // The list starts empty so the RecyclerView has an adapter before any data arrives.
        categoryAdapter = new StoreCategoryAdapter(new ArrayList<MarketStoreCategrayResponse.ListBean>(),"0");
        recyclerView.setAdapter(categoryAdapter);
    }

    private void bindListener() {
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.github.library.BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because the adapter only ever receives ListBean items, from
                // setNewData in loadCategories.
                MarketStoreCategrayResponse.ListBean listBean = (MarketStoreCategrayResponse.ListBean) adapter.getItem(position);
                Intent intent = new Intent(MarketStoreCategrayActivity.this, MarketStoreProdActivity.class);
                //传商品父类的id
                intent.putExtra("extra_class_id", listBean.getId());
                // Forwarding the store id keeps the product list scoped to the same store as this
                // category list.
                intent.putExtra(EXTRA_STORE_ID, storeId);
                startActivity(intent);
            }
        });
    }

    private void loadCategories() {
        final String url = UrlConstants.Market.STORE_CATEGORY_URL;
        Log.i(TAG, "获取店铺fenlei数据: " +url);
        // The loading view is shown before the request is queued and is cleared in the success
        // callback.
        onShowLoadingView();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onLoadingComplete();
                // If the parse result or its data is null, neither new data nor the empty view is
                // shown, so the list keeps what it had; a body that is not JSON shows the error view.
                MarketStoreCategrayResponse marketStoreCategrayResponse;
                try {
                    marketStoreCategrayResponse = gson.fromJson(response, MarketStoreCategrayResponse.class);
                } catch (JsonSyntaxException e) {
                    onShowErrorView(new ParseError(e), MarketStoreCategrayActivity.this);
                    return;
                }
                if (marketStoreCategrayResponse != null && marketStoreCategrayResponse.getData() != null) {
                    List<MarketStoreCategrayResponse.ListBean> entities = marketStoreCategrayResponse.getData();
                    if (entities != null && entities.size() > 0) {
                        categoryAdapter.setNewData(entities);
                    } else {
                        // A successful reply with an empty list shows the empty view instead of
                        // leaving a blank list.
                        onShowEmptyView(MarketStoreCategrayActivity.this);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(TAG, "onErrorResponse: " + error);
                // Passes this activity as the PageLoadCallback, whose onReload runs loadCategories
                // again.
                onShowErrorView(error, MarketStoreCategrayActivity.this);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("store_id", storeId);
                params.put("userId", userId);
                Log.i(TAG, "getParams: " + params.toString());
                return params;
            }
        };
        requestQueue.addToRequestQueue(stringRequest);
    }



    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    public void onReload() {
        // A reload repeats the same request. setNewData then replaces the list rather than
        // appending to it.
        loadCategories();
    }
}

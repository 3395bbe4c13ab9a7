/*
 * Lists the current market user's orders for the after-sale screen in a vertical,
 * swipe-refreshable list. onCreate binds the views and builds the list and adapter, then fetches
 * the shared request queue and the user id before loading. loadOrders must follow the userId
 * assignment because getParams reads it when the request is sent. Swipe refresh, reload and
 * load-more all go through loadOrders, which posts a form and shows the loading, empty or error
 * view. Tapping an order opens MarketOrderDetailActivity with that order.
 */
package com.jaldenex.property.activities.market;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.library.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jaldenex.property.R;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.activities.homepage.ItemDividerDecoration;
import com.jaldenex.property.adapters.MarketOrderAdapter;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.entities.MarketOrderListResponse;
import com.jaldenex.property.network.MyRequestQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketAfterSaleActivity extends XTActionBarActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, PageLoadCallback {

    public static final String TAG = MarketAfterSaleActivity.class.getSimpleName();
    public static final String EXTRA_KEY_WORD = "extra_key_word";
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.swiprefresh_view)
    SwipeRefreshLayout swiprefreshView;
    @Bind(R.id.empty_img)
    ImageView emptyImg;
    @Bind(R.id.progress_img)
    ImageView progressImg;

    //加载页码
    private int currentPage = 1;

    private MarketOrderAdapter orderAdapter;
    private MyRequestQueue requestQueue;
    private Gson gson;
    private String userId;
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setXTContentView(R.layout.activity_market_list_sf);

        ButterKnife.bind(this);

        initView();

        requestQueue = MyRequestQueue.getInstance(getApplicationContext());
        gson = new Gson();
        // Read once here; every later request posts this same value as user_id.
        userId = RedSunApplication.getInstance().getMarketUserInfoId();

        loadOrders();
        bindListener();

    }

    private void initView() {
        keyword = getIntent().getStringExtra(EXTRA_KEY_WORD);
        getXTActionBar().setTitleText("退款／售后");

        setStatusBarResource(R.color.market_theme_color);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new ItemDividerDecoration(this));

        // The adapter starts with an empty list that loadOrders fills.
        orderAdapter = new MarketOrderAdapter(this, new ArrayList<MarketOrderListResponse.ListBean>());
        recyclerView.setAdapter(orderAdapter);
        orderAdapter.setOnLoadMoreListener(this);

        swiprefreshView.setOnRefreshListener(this);
    }

    private void bindListener() {
        orderAdapter.setOnOrderClickListener(new MarketOrderAdapter.OnOrderClickListener() {
            @Override
            public void onOrderClick(View v, MarketOrderListResponse.ListBean listBean) {
                Intent intent = new Intent(MarketAfterSaleActivity.this, MarketOrderDetailActivity.class);
                intent.putExtra("extra_entity", listBean);
                startActivity(intent);
            }
        });
    }

    private void loadOrders() {
        String url = UrlConstants.MarketUrls.ORDER_LIST_URL;
        Log.i(TAG, "获取全部订单列表数据: " + url);

        // Both callbacks below call onLoadingComplete and stop the swipe spinner, so either
        // outcome clears both indicators.
        onShowLoadingView();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                onLoadingComplete();
                swiprefreshView.setRefreshing(false);
                // Gson returns null for an empty body, and the check below treats that like a
                // missing data field, leaving the list unchanged.
                MarketOrderListResponse response = gson.fromJson(s, MarketOrderListResponse.class);
                if (response == null || response.getData() == null) {
                    return;
                }
                List<MarketOrderListResponse.ListBean> orderList = response.getData();
                // A non-empty first page replaces the adapter's whole list and a later one is
                // added to it; an empty first page shows the empty view with this activity as its
                // callback, an empty later one ends the load-more.
                if (orderList != null && orderList.size() > 0) {
                    if (currentPage == 1) orderAdapter.setData(orderList); else orderAdapter.addData(orderList);
                    orderAdapter.loadMoreComplete();
                } else if (currentPage > 1) {
                    orderAdapter.loadMoreEnd();
                } else {
                    onShowEmptyView(MarketAfterSaleActivity.this);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onLoadingComplete();
                swiprefreshView.setRefreshing(false);
                Log.i(TAG, "onErrorResponse: " + volleyError);
                // The error view also gets this activity as its callback, which is how onReload
                // can be reached.
                onShowErrorView(volleyError, MarketAfterSaleActivity.this);
            }
        }) {

            // Volley calls this when it builds the request body, so currentPage and userId are
            // read at send time rather than when the request object is created.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //请求表单
                Map<String, String> params = new HashMap<>();


                params.put("currentPage", currentPage + "");
                params.put("order_status", "45");
                params.put("condition", "");
                params.put("user_id", userId);
                Log.i(TAG, "getParams: " + params.toString());
                return params;
            }
        };
        // Goes on the app-wide queue from MyRequestQueue.getInstance.
        requestQueue.addToRequestQueue(stringRequest);
    }

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    public void onReload() {
        loadOrders();
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        loadOrders();
    }

    @Override
    public void onLoadMoreRequested() {
        currentPage++;
        loadOrders();
    }
}

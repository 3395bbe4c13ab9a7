/*
 * Lets the user pick a coupon for an order. onCreate reads the store id, price, previously chosen
 * coupon ids and a position from the launching intent, then POSTs them to the enable-coupon
 * endpoint. It shows the returned list with any matching coupon pre-checked, and pull-to-refresh
 * repeats that same request. Every exit path (back key, back press, action bar left button) goes
 * through goBack. goBack scans the adapter's rows for a checked coupon and returns its id and
 * amounts, plus the original position, with RESULT_OK.
 */
package com.jaldenex.property.activities.market;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.jaldenex.property.R;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.activities.homepage.ItemDividerDecoration;
import com.jaldenex.property.adapters.MarketCouponChooseAdapter;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.market.MarketOrderCouponResponse;
import com.jaldenex.property.entities.request.SecondHandRequest;
import com.jaldenex.property.model.market.MarketCouponModel;
import com.jaldenex.property.network.MyRequestQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketCouponChooseActivity extends XTActionBarActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, PageLoadCallback {

    /**
     * Keys for the launching intent's extras. The two coupon ids only decide which rows start
     * checked; the position is only echoed back in the result.
     */
    public static final String EXTRA_MARKET_COUPON_ID = "extra_market_coupon_id";
    public static final String EXTRA_STORE_COUPON_ID = "extra_store_coupon_id";
    public static final String EXTRA_STORE_ID = "extra_store_id";
    public static final String EXTRA_STORE_PRICE = "extra_store_price";
    public static final String EXTRA_COUPON_TYPE = "extra_coupon_type";
    public static String EXTRA_POSITION = "extra_position";
    private static final String TAG = MarketCouponChooseActivity.class.getSimpleName();
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.swiprefresh_view)
    SwipeRefreshLayout swiprefreshView;
    @Bind(R.id.empty_img)
    ImageView emptyImg;
    @Bind(R.id.progress_img)
    ImageView progressImg;
    private String storeId;
    private String storePrice;
    private String marketCouponId;
    private String storeCouponId;
    /**
     * Defaults to -1 when the caller sends no position, and is returned unchanged as
     * extra_back_position.
     */
    private int position;

    private MarketCouponChooseAdapter couponAdapter;
    private MyRequestQueue requestQueue;
    private Gson gson;
    private MarketCouponModel modle;
    private SecondHandRequest param;
    /**
     * Stays null when the application holds no market user id, and is then sent as it stands in
     * the request.
     */
    private String userId;
    private String mType = "4";

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the saved state carries isConflict set to true, onCreate returns right after super,
        // before any view is bound, field read or request sent.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            return;
        }
        setXTContentView(R.layout.activity_market_order_search_result);
        // Must follow setXTContentView, because the binder looks each view up by id and requires
        // it to exist in the inflated layout.
        ButterKnife.bind(this);
        storeId = getIntent().getStringExtra(EXTRA_STORE_ID);
        marketCouponId = getIntent().getStringExtra(EXTRA_MARKET_COUPON_ID);
        storeCouponId = getIntent().getStringExtra(EXTRA_STORE_COUPON_ID);
        storePrice = getIntent().getStringExtra(EXTRA_STORE_PRICE);
        position = getIntent().getIntExtra(EXTRA_POSITION, -1);
        gson = new Gson();
        requestQueue = MyRequestQueue.getInstance(getApplicationContext());
        if (RedSunApplication.getInstance().getMarketUserInfoId() != null) {
            userId = RedSunApplication.getInstance().getMarketUserInfoId();
        }
        // Order matters: initView creates couponAdapter, which bindListener, showData and goBack
        // all use, and the request is sent last, once the list can receive data.
        initActionBar();
        initView();
        bindListener();
        loadEnableCoupons();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Collects the choice by walking every row. If several rows are checked, the last one wins:
     * with rows A and B both checked, B's id and amounts are returned. With none checked, all
     * three extras are empty strings rather than absent, so the caller gets "" instead of null.
     * The result is RESULT_OK either way.
     */
    private void goBack() {
        MarketOrderCouponResponse.ListBean.Coupon data = null;
        String id = null;
        for (MarketOrderCouponResponse.ListBean datasBean : couponAdapter.getData()) {
            if (datasBean.getCoupon().isChecked()) {
                id = datasBean.getId();
                data = datasBean.getCoupon();
            }
        }
        Intent intent = new Intent();
        //得到新Activity 关闭后返回的数据
        if (data != null) {
            intent.putExtra("extra_coupon_id", id);
            intent.putExtra("extra_order_ammount", data.getCoupon_order_amount());
            intent.putExtra("extra_coupon_ammount", data.getCoupon_amount());
        } else {
            intent.putExtra("extra_coupon_id", "");
            intent.putExtra("extra_order_ammount", "");
            intent.putExtra("extra_coupon_ammount", "");
        }
        intent.putExtra("extra_back_position", position);
        //设置返回数据
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key here keeps the default handling from finishing the activity
        // without the result that goBack sets.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does not call super, so the default finish, which would set no result, never runs.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    private void initActionBar() {
        getXTActionBar().setTitleText("使用优惠券");
        setStatusBarResource(R.color.market_theme_color);
    }

    /**
     * The adapter starts with an empty list; showData later replaces it through setNewData.
     */
    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new ItemDividerDecoration(this));
        couponAdapter = new MarketCouponChooseAdapter(new ArrayList<MarketOrderCouponResponse.ListBean>());
        recyclerView.setAdapter(couponAdapter);
    }

    private void bindListener() {
        swiprefreshView.setOnRefreshListener(this);
        getXTActionBar().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onReload() {

    }

    /**
     * Shows the loading view and POSTs the store and price. On success it stops both spinners; a
     * null body or a null list shows the empty image instead of the list. On error only the
     * spinners stop, so rows from an earlier load stay on screen.
     */
    private void loadEnableCoupons() {
        onShowLoadingView();
        final String url = UrlConstants.MarketUrls.OBTAIN_ENABLE_COUPON;
        Log.i(TAG, "obtainEnableCoupon: " + url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onLoadingComplete();
                swiprefreshView.setRefreshing(false);
                // Gson returns null for an empty body, which the check below treats the same as a
                // missing list.
                MarketOrderCouponResponse data = gson.fromJson(response, MarketOrderCouponResponse.class);
                System.out.println("-------------------------------------");
                if (data == null || data.getData() == null) {
                    recyclerView.setVisibility(View.GONE);
                    emptyImg.setVisibility(View.VISIBLE);
                } else {
                    Log.i(TAG, "onResponse: " + data.getData());
                    showData(data.getData());

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swiprefreshView.setRefreshing(false);
                onLoadingComplete();
                Log.i(TAG, "onErrorResponse: " + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                if (TextUtils.isEmpty(storeId)) {
                    params.put("storeId", "");
                } else {
                    params.put("storeId", storeId);
                }
                params.put("userId", userId);
                params.put("useV", storePrice);
                Log.i(TAG, "getParams: " + params.toString());
                return params;
            }
        };
        requestQueue.addToRequestQueue(stringRequest);
    }

    /**
     * Marks as checked every row whose id equals either marketCouponId or storeCouponId. For
     * example, with marketCouponId "7", the row with id "7" starts checked, and goBack returns it
     * unless the user changes it. An empty list shows the empty image.
     */
    private void showData(List<MarketOrderCouponResponse.ListBean> list) {
        if (list != null && list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyImg.setVisibility(View.GONE);
            for (int i = 0; i < list.size(); i++) {
                MarketOrderCouponResponse.ListBean datasBean = list.get(i);
                if (marketCouponId != null && marketCouponId.equals(datasBean.getId())) {
                    datasBean.getCoupon().setChecked(true);
                }
                if (storeCouponId != null && storeCouponId.equals(datasBean.getId())) {
                    datasBean.getCoupon().setChecked(true);
                }
            }
            // Replaces the adapter's rows entirely, so a refresh never duplicates coupons.
            couponAdapter.setNewData(list);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finishes directly without calling setResult, unlike the goBack paths.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goback_iv:
                finish();
                break;
        }
    }

    /**
     * Reruns the same request; both callbacks stop the refresh spinner.
     */
    @Override
    public void onRefresh() {
        loadEnableCoupons();
        couponAdapter.setEnableLoadMore(true);
    }
}

/*
 * Lists the coupons a store offers and lets the user claim one. Loading posts storeId and userId
 * to the coupon list endpoint, then either fills the adapter or swaps the list for the empty
 * image. Pull-to-refresh and onReload repeat the same request. A tap on a row's receive_tv claims
 * that coupon when the cached login flag is set, and otherwise opens guest login. onRestart
 * rereads the login flag and user id, so returning from login lets the next tap claim.
 */
package com.jaldenex.property.activities.market;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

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
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.activities.login.LoginActivity;
import com.jaldenex.property.adapters.CouponListAdapter;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.market.MarketStoreCouponResponse;
import com.jaldenex.property.network.MarketCouponReceiveResponse;
import com.jaldenex.property.network.MyRequestQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 领券中心，列出该店铺的优惠券
 */
public class MarketStoreCouponsListActivity extends XTActionBarActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, PageLoadCallback {
    public static final String TAG = MarketStoreCouponsListActivity.class.getSimpleName();
    public static final String EXTRA_STORE_ID = "extra_store_id";
    private MyRequestQueue requestQueue;
    private Gson gson;

    /**
     * Starts empty in initView; each successful load replaces its contents with setNewData.
     */
    private CouponListAdapter couponAdapter;
    /**
     * Sent as userId in both the list and claim requests. onCreate sets it only when the
     * application returns non-null, while onRestart overwrites it unconditionally.
     */
    private String userId;
    private String storeId;

    private int pageNumber = 1;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.swiprefresh_view)
    SwipeRefreshLayout swiprefreshView;
    @Bind(R.id.empty_img)
    ImageView emptyView;
    @Bind(R.id.progress_img)
    ImageView progressView;
    /**
     * Cached login state that decides whether a tap claims a coupon or opens login. It is set in
     * onCreate and refreshed in onRestart.
     */
    private boolean loggedIn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The store id is read before setup so it is available when getParams builds the list
        // request.
        storeId = getIntent().getStringExtra(EXTRA_STORE_ID);
        setXTContentView(R.layout.activity_market_order_search_result);
        // Must precede initView, which configures recyclerView and swiprefreshView.
        ButterKnife.bind(this);
        loggedIn=RedSunApplication.getInstance().isLogin();
        initView();
        gson = new Gson();
        requestQueue = MyRequestQueue.getInstance(getApplicationContext());
        if (RedSunApplication.getInstance().getMarketUserInfoId() != null) {
        	userId = RedSunApplication.getInstance().getMarketUserInfoId();
        }
        loadCoupons();
        bindListener();
    }

    /**
     * 重新获取登录状态
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from the login screen triggers onRestart, so the flag and user id picked up
        // here let the next receive tap proceed.
        loggedIn=RedSunApplication.getInstance().isLogin();
        userId= RedSunApplication.getInstance().getMarketUserInfoId();
        Log.i(TAG, "onRestart: ");
    }


    private void bindListener() {
        recyclerView.addOnItemTouchListener(new com.github.library.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MarketStoreCouponResponse.ListBean entity = (MarketStoreCouponResponse.ListBean) adapter.getItem(position);
                String couponId = entity.getCouponId();
                // Only the receive_tv child reacts; taps on other child views fall through to
                // default and do nothing.
                int id = view.getId();
                switch (id) {
                    case R.id.receive_tv:

                        if (loggedIn) {
                            receiveCoupon(couponId);
                        } else {
                            // Opens login in guest mode instead of sending a claim without a
                            // logged-in user.
                            startActivity(LoginActivity.guestLoginIntent(MarketStoreCouponsListActivity.this, "guest"));
                        }

                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initView() {
        getXTActionBar().setTitleText("领券中心");
        setStatusBarResource(R.color.market_theme_color);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        couponAdapter = new CouponListAdapter(new ArrayList<MarketStoreCouponResponse.ListBean>());
        recyclerView.setAdapter(couponAdapter);
        // Pull-to-refresh calls onRefresh on this activity, which reloads the whole list.
        swiprefreshView.setOnRefreshListener(this);
    }

    private void loadCoupons() {
        onShowLoadingView();
        final String url =  UrlConstants.MarketUrls.STORE_COUPPON;
        Log.i(TAG, "obtainStoreCoupon: " +url  );
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onLoadingComplete();
                // The refresh spinner is stopped on both success and error, so a pull-to-refresh
                // never stays stuck spinning.
                swiprefreshView.setRefreshing(false);
                MarketStoreCouponResponse couponResponse = gson.fromJson(response, MarketStoreCouponResponse.class);
                System.out.println("-------------------------------------");
                if (couponResponse != null && couponResponse.getData() != null) {
                    List<MarketStoreCouponResponse.ListBean> listBeen = couponResponse.getData();
                    if (listBeen != null && listBeen.size() > 0) {
                        // Visibility is set both ways, so a refresh that returns data after an
                        // earlier empty result shows the list again.
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        couponAdapter.setNewData(listBeen);
                    } else {
                        // An empty list hides the RecyclerView and shows emptyView. A null
                        // response or null data leaves visibility as it was.
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onLoadingComplete();
                // On a network error the empty state is shown, with this activity as the callback
                // whose onReload retries loadCoupons.
                onShowEmptyView(MarketStoreCouponsListActivity.this);
                swiprefreshView.setRefreshing(false);
                Log.i(TAG, "onErrorResponse: " + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // A null or empty store id is sent as an empty string instead of being omitted
                // from the form.
                if (!TextUtils.isEmpty(storeId)) {
                    params.put("storeId", storeId);
                } else {
                    params.put("storeId", "");
                }
                params.put("userId", userId);
                Log.i(TAG, "getParams: " + params.toString());
                return params;
            }
        };
        requestQueue.addToRequestQueue(request);
    }

    /**
     * 领取优惠券
     */
    private void receiveCoupon(final String couponId) {
    	// The dialog is removed in both the success and error callbacks.
    	showProgressDialog("请稍后...");
        final String url = UrlConstants.Market.RECEIVE_STORE_COUPON_URL;
        Log.i(TAG, "reciveStoreCoupon: " +url );
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            	removeProgressDialog();
                MarketCouponReceiveResponse couponResponse = gson.fromJson(response, MarketCouponReceiveResponse.class);
                // Status is compared as the string "true". On success the toast shows the message
                // nested in data; otherwise it shows the top-level message.
                if ("true".equals(couponResponse.getStatus())) {
                    Toast.makeText(MarketStoreCouponsListActivity.this, couponResponse.getData().getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MarketStoreCouponsListActivity.this, couponResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            	removeProgressDialog();
                Log.i(TAG, "onErrorResponse: " + error);
                Toast.makeText(MarketStoreCouponsListActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("couponId", couponId);
                params.put("userId", userId);
                Log.i(TAG, "getParams: " + params.toString());
                return params;
            }
        };
        requestQueue.addToRequestQueue(request);
    }

    @Override
    public void onRefresh() {
        loadCoupons();
        // Load-more is re-enabled after each refresh so the adapter can ask for more again.
        couponAdapter.setEnableLoadMore(true);
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    public void onReload() {
        // Retry from the error or empty state reruns the full list request.
        loadCoupons();
    }
}

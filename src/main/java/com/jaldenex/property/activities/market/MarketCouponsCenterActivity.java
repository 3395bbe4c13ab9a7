/*
 * Shows a paged list of store coupons and lets the user claim one. onCreate binds the views, sets
 * up the list and adapter, then posts the first page request. Each response either replaces the
 * list or adds to it, and pull-to-refresh, reload and load-more all go back through loadCoupons
 * with the current value of currentPage. Tapping a row's claim button posts a claim for the cached
 * market user id, or opens guest login when the cached login flag is false. onRestart re-reads
 * loggedIn and marketUserId, so coming back from login takes effect.
 */
package com.jaldenex.property.activities.market;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.jaldenex.property.activities.login.LoginActivity;
import com.jaldenex.property.adapters.MarketCouponAdapter;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.entities.market.MarketCouponCenterResponse;
import com.jaldenex.property.network.MarketCouponReceiveResponse;
import com.jaldenex.property.network.MyRequestQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠券领取中心
 */

public class MarketCouponsCenterActivity extends XTActionBarActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,PageLoadCallback {
    /**
     * Used as the log tag and returned by setTag.
     */
    public static final String TAG = MarketCouponsCenterActivity.class.getSimpleName();
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.swiprefresh_view)
    SwipeRefreshLayout swiprefreshView;
    @Bind(R.id.empty_img)
    ImageView emptyView;
    @Bind(R.id.progress_img)
    ImageView progressView;

    /**
     * Shared by both response listeners to parse the raw JSON strings.
     */
    private Gson gson;
    private MarketCouponAdapter couponAdapter;
    /**
     * Sent as the currentPage form field; starts at 1, is raised by load-more and is set back to 1
     * by pull-to-refresh.
     */
    private int currentPage = 1;
    private MyRequestQueue requestQueue;
    /**
     * Cached login state, read only by the click handler; refreshed in onRestart, for example
     * after returning from LoginActivity.
     */
    private boolean loggedIn;
    private String marketUserId;
    private int pageNumber = 1; //第一页
    /**
     * Page count from the last successful response; an empty or missing pages value is stored as
     * 0.
     */
    private int totalPages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before ButterKnife.bind, which looks up the annotated views in this layout.
        setXTContentView(R.layout.activity_market_order_search_result);
        ButterKnife.bind(this);
        initView();
        gson = new Gson();
        // loadCoupons uses both requestQueue and gson, so they are created before the first
        // request is sent.
        requestQueue = MyRequestQueue.getInstance(getApplicationContext());
        marketUserId= RedSunApplication.getInstance().getMarketUserInfoId();
        loadCoupons();
        bindListener();
        // Read after loadCoupons is queued; it only has to be set before the first tap on a claim
        // button.
        loggedIn = RedSunApplication.getInstance().isLogin();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loggedIn = RedSunApplication.getInstance().isLogin();
        marketUserId=RedSunApplication.getInstance().getMarketUserInfoId();
        Log.i(TAG, "onRestart: ");
    }

    private void bindListener() {
        // Child-view clicks arrive here with the adapter and the row position; only receive_tv is
        // handled, and other child ids fall through the switch.
        recyclerView.addOnItemTouchListener(new com.github.library.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter was built over ListBean items in initView, so this cast matches what
                // it holds.
                final MarketCouponCenterResponse.BaseBean.ListBean couponsBean = (MarketCouponCenterResponse.BaseBean.ListBean) adapter.getItem(position);
                final String couponId = couponsBean.getId();
                switch (view.getId()) {
                    case R.id.receive_tv:
                        if (loggedIn){
                            //点击了领取按钮
                            receiveCoupon(couponId);
                        }else {
                            // When not logged in, opens login in guest mode and sends no claim
                            // request.
                            startActivity( LoginActivity.guestLoginIntent(MarketCouponsCenterActivity.this,"guest"));
                        }
                        break;
                }
            }
        });
    }

    private void initView() {
        getXTActionBar().setTitleText("领券中心");
        setStatusBarResource(R.color.market_theme_color);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that its own size does not depend on adapter content, so item changes
        // need no full relayout.
        recyclerView.setHasFixedSize(true);
        // Starts empty; loadCoupons fills it through setNewData or addData.
        couponAdapter = new MarketCouponAdapter(new ArrayList<MarketCouponCenterResponse.BaseBean.ListBean>());
        recyclerView.setAdapter(couponAdapter);
        couponAdapter.setOnLoadMoreListener(this);
        swiprefreshView.setOnRefreshListener(this);
    }

    private void loadCoupons() {
        final int page = currentPage;
        // The loading view is hidden again by onLoadingComplete in both the success and error
        // listeners.
        onShowLoadingView();
        String url = UrlConstants.MarketUrls.OBTAIN_STORE_COUPON;
        Log.i(TAG, "obtainStoreCoupon: " + url);
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //隐藏进度条
                        onLoadingComplete();
                        // Stops the pull-to-refresh spinner whether or not this load came from a
                        // pull.
                        swiprefreshView.setRefreshing(false);
                        //解析数据
                        MarketCouponCenterResponse couponResponse = gson.fromJson(response, MarketCouponCenterResponse.class);
                        System.out.println("-------------------------------------");
                        if (couponResponse != null && couponResponse.getData() != null) {
                            List<MarketCouponCenterResponse.BaseBean.ListBean> couponList = couponResponse.getData().getResult();
                            // pages arrives as a string; an empty or null value becomes "0" so
                            // parseInt always gets digits. For example, "3" gives totalPages 3.
                            totalPages = Integer.parseInt(TextUtils.isEmpty(couponResponse.getPages()) ? "0":couponResponse.getPages());
                            if (couponList != null && couponList.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                                // With page 1 and totalPages 3, load-more stays on; on
                                // the last page it is switched off.
                                if (page < totalPages) {
                                    //页码未超过总页数时允许加载更多
                                    couponAdapter.setEnableLoadMore(true);
                                } else {
                                    //否则，不加载更多
                                    couponAdapter.setEnableLoadMore(false);
                                }
                                // Page 1 replaces the adapter's whole list; any other page is
                                // appended to the rows already shown.
                                if (page == 1) {
                                    couponAdapter.setNewData(couponList);
                                } else {
                                    couponAdapter.addData(couponList);
                                }
                            } else {
                                // A response with no items, or with no data at all, shows the
                                // empty view instead of the list.
                                onShowEmptyView(MarketCouponsCenterActivity.this);
                            }

                        } else {
                            onShowEmptyView(MarketCouponsCenterActivity.this);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list keeps its current rows; only the loading indicators are
                // cleared, and a failed later page goes back to the page before it, its footer
                // offering to ask for it again.
                if (page > 1) {
                    currentPage = page - 1;
                    couponAdapter.loadMoreFail();
                }
                onLoadingComplete();
                swiprefreshView.setRefreshing(false);
                Log.i(TAG, "onErrorResponse: " + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> paramsMap=new HashMap<>();
                paramsMap.put("currentPage","" + page);
                Log.i(TAG, "getParams: "+paramsMap.toString());
                return paramsMap;
            }
        };
        requestQueue.addToRequestQueue(request);
    }

    //领取优惠券
    private void receiveCoupon(final String couponId) {
        // The dialog stays until one of the two listeners removes it.
        showProgressDialog("请稍后...");
        String url = UrlConstants.Market.RECEIVE_STORE_COUPON_URL;
        Log.i(TAG, "reciveStoreCoupon: " + url);
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //隐藏进度条
                        removeProgressDialog();
                        //解析数据
                         MarketCouponReceiveResponse receiveResponse = gson.fromJson(response, MarketCouponReceiveResponse.class);
                        // Status is compared as the text "true". On success the toast shows
                        // data.msg, otherwise the top-level message.
                        if ("true".equals(receiveResponse.getStatus())) {
                            Toast.makeText(MarketCouponsCenterActivity.this, receiveResponse.getData().getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MarketCouponsCenterActivity.this, receiveResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                removeProgressDialog();
                Log.i(TAG, "onErrorResponse: " + error);
                // Shows the Volley error text to the user after the dialog is removed.
                Toast.makeText(MarketCouponsCenterActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The claim is keyed by the tapped coupon id and the market user id cached in
                // onCreate or onRestart.
                Map<String,String> paramsMap=new HashMap<>();
                paramsMap.put("couponId",couponId);
                paramsMap.put("userId",marketUserId);
                Log.i(TAG, "getParams: "+paramsMap.toString());
                return paramsMap;
            }
        };
        requestQueue.addToRequestQueue(request);
    }

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    public void onReload() {
        loadCoupons();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Sets currentPage back to 1, reloads the list and turns load-more back on so paging can
        // start again.
        currentPage=1;
        loadCoupons();
        couponAdapter.setEnableLoadMore(true);
    }

    /**
     * 上啦加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Raises the page before the request so the new number is sent in the form field.
        currentPage++;
            loadCoupons();
    }
}

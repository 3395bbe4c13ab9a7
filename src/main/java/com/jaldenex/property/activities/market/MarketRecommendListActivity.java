/*
 * Shows a two-column grid of recommended market goods, fetched page by page with Volley POST
 * requests and parsed with Gson. onCreate builds the grid and adapter, then sends the first
 * request. Pull-to-refresh resets currentPage to 1 and load-more increments it, and both then call
 * loadRecommendList, which replaces the grid on page 1 and appends on any later page. Tapping a
 * cell posts that item's goods id to a second endpoint, and the returned activity type picks which
 * detail screen opens. currentPage is the state these callbacks share, and it must be set before
 * loadRecommendList is called, because the request reads it when its body is built.
 */
package com.jaldenex.property.activities.market;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import com.jaldenex.property.activities.common.GridDividerItemDecoration;
import com.jaldenex.property.adapters.MarketGoodsAdapter2;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.market.MarketActivityGoodsResponse;
import com.jaldenex.property.entities.market.MarketProdResponse;
import com.jaldenex.property.image.SkinUtil;
import com.jaldenex.property.network.MyRequestQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Swipe-refresh, the adapter's load-more callback and the PageLoadCallback reload hook all lead
 * into loadRecommendList.
 */
public class MarketRecommendListActivity extends XTActionBarActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, PageLoadCallback {

    /**
     * Intent extra key whose value initView copies into keyWord.
     */
    public static final String EXTRA_KEY_WORD = "extra_key_word";

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.swiprefresh_view)
    SwipeRefreshLayout swiprefreshView;

    @Bind(R.id.empty_img)
    ImageView emptyImg;

    @Bind(R.id.progress_img)
    ImageView progressImg;

    private MarketGoodsAdapter2 adapter;

    public static final String TAG = MarketRecommendListActivity.class.getSimpleName();

    private Gson gson;

    private MyRequestQueue requestQueue;

    private String keyWord;

    /**
     * One-based page number sent as currentPage: 1 makes the response replace the grid, any larger
     * value makes it append.
     */
    private int currentPage = 1;

    /**
     * Page count from the last successful response, or 0 when the server sends an empty pages
     * string.
     */
    private int totalPages;

    private String marketUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the bound views exist; initView uses
        // them straight after.
        setXTContentView(R.layout.activity_market_list_sf);

        ButterKnife.bind(this);

        initView();
        // requestQueue and gson are assigned before loadRecommendList because its request is
        // queued on the first and its response is parsed with the second.
        requestQueue = MyRequestQueue.getInstance(getApplicationContext());
        gson = new Gson();
        marketUserId = RedSunApplication.getInstance().getMarketUserInfoId();
        loadRecommendList();
        bindListener();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        keyWord = getIntent().getStringExtra(EXTRA_KEY_WORD);
        getXTActionBar().setTitleText("精品推荐");
        setStatusBarResource(R.color.market_theme_color);
        // GridLayoutManager extends LinearLayoutManager, so it can be held as one; a span count of
        // 2 puts two goods in each row.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        GridDividerItemDecoration dividerItemDecoration = new GridDividerItemDecoration(this, SkinUtil.dip2px(this, 1f), getResources().getColor(R.color.gray));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // Starts empty; the first page arrives through setNewData in loadRecommendList.
        adapter = new MarketGoodsAdapter2(new ArrayList<MarketProdResponse.BaseBean.ListBean>(), "");
        recyclerView.setAdapter(adapter);
        swiprefreshView.setOnRefreshListener(this);
        // Registers this activity as the adapter's load-more listener, so onLoadMoreRequested asks
        // for the next page.
        adapter.setOnLoadMoreListener(this);
    }

    /**
     * 事件绑定
     */
    private void bindListener() {
        // The tap handler casts the tapped adapter item to ListBean, so the adapter must
        // hold only ListBean items, which is all loadRecommendList puts in it.
        recyclerView.addOnItemTouchListener(new com.github.library.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                MarketProdResponse.BaseBean.ListBean listBean = (MarketProdResponse.BaseBean.ListBean) baseQuickAdapter.getItem(position);
                openGoodsDetail(listBean.getGoodsId());
            }
        });
    }

    /**
     * 查询商品是否是活动商品
     */
    private void openGoodsDetail(final String goodsId) {
        String checkActivityGoodsUrl = UrlConstants.MarketUrls.CHECK_ACTIVITY_GOODS;
        Log.i(TAG, "checkActivityGoods: " + checkActivityGoodsUrl);

        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                checkActivityGoodsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        onLoadingComplete();
                        MarketActivityGoodsResponse activityGoodsResponse = gson.fromJson(response, MarketActivityGoodsResponse.class);
                        if (activityGoodsResponse == null || activityGoodsResponse.getData() == null) {
                            // A failed check opens nothing and shows the server's message.
                            Toast.makeText(MarketRecommendListActivity.this, activityGoodsResponse == null ? "" : activityGoodsResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The activity type picks the screen: "0" opens MarketProdDetailActivity
                        // with the id as extra_goods_id, and "4" opens MarketPinTuanDetailActivity
                        // with the same id as extra_rid; any other type opens nothing.
                        if ("0".equals(activityGoodsResponse.getData().getActivityType())) {//商品明细页
                            Intent intent = new Intent(MarketRecommendListActivity.this, MarketProdDetailActivity.class);
                            intent.putExtra("extra_goods_id", goodsId);
                            startActivity(intent);
                        } else if ("4".equals(activityGoodsResponse.getData().getActivityType())) {//拼团商品明细页
                            Intent intent = new Intent(MarketRecommendListActivity.this, MarketPinTuanDetailActivity.class);
                            intent.putExtra("extra_rid", goodsId);
                            startActivity(intent);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On failure only the Volley message is shown as a toast, and no screen
                        // opens.
                        Toast.makeText(MarketRecommendListActivity.this, volleyError.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.i(TAG, "onErrorResponse: " + volleyError);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these pairs as form fields in the POST body.
                Map<String, String> params = new HashMap<>();
                params.put("goods_id", goodsId);
                return params;
            }
        };

        requestQueue.addToRequestQueue(stringRequest);
    }

    /**
     * 查询列表
     */
    private void loadRecommendList() {
        String moreRecommendUrl = UrlConstants.MarketUrls.moreRecommendUrl;
        Log.i(TAG, "更多推荐: " + moreRecommendUrl);
        // The loading view is shown for every request, whether it is the first load, a refresh or
        // a load-more.
        onShowLoadingView();
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                moreRecommendUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        onLoadingComplete();
                        // Stops the pull-to-refresh spinner whether or not the body has any goods.
                        swiprefreshView.setRefreshing(false);
                        MarketProdResponse prodResponse = gson.fromJson(response, MarketProdResponse.class);
                        // Only the status string "true" is handled; any other status leaves the
                        // list and load-more state as they were.
                        if ("true".equals(prodResponse.getStatus())) {
                            // An empty pages string counts as 0: "" gives 0 and "5" gives 5.
                            totalPages = Integer.parseInt(TextUtils.isEmpty(prodResponse.getPages()) ? "0" : prodResponse.getPages());
                            if (prodResponse != null && prodResponse.getData() != null) {
                                List<MarketProdResponse.BaseBean.ListBean> list = prodResponse.getData().getGoodsList();
                                if (list != null && list.size() > 0) {
                                    // Page 1 replaces the data, so a refresh drops all earlier
                                    // pages; later pages are added after the current items.
                                    if (currentPage == 1) {
                                        adapter.setNewData(list);
                                    } else {
                                        adapter.addData(list);
                                    }
                                    // A full page of 12, the pageSize sent, means more may follow.
                                    // For example, 12 items keep load-more on, while 7 items turn
                                    // it off.
                                    if (list.size() >= 12) {
                                        adapter.setEnableLoadMore(true);
                                    } else {
                                        adapter.setEnableLoadMore(false);
                                    }
                                    // Ends the adapter's in-progress load-more state so that it
                                    // can be triggered again.
                                    adapter.loadMoreComplete();
                                } else {
                                    // 显示空视图
                                    if (currentPage == 1) {
                                        onShowEmptyView(MarketRecommendListActivity.this);
                                    } else {
                                        adapter.setEnableLoadMore(false);
                                        adapter.loadMoreComplete();
                                    }
                                    // In both cases an empty page stops any further load-more.
                                    adapter.setEnableLoadMore(false);
                                }
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i(TAG, "onErrorResponse: " + volleyError);
                        swiprefreshView.setRefreshing(false);
                        // On error, currentPage keeps its value, so onReload asks for the same
                        // page again.
                        onShowErrorView(volleyError, MarketRecommendListActivity.this);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // currentPage is read when Volley builds the body, so the value that onRefresh or
                // onLoadMoreRequested set just before the call is the one sent.
                params.put("currentPage", currentPage + "");
                params.put("pageSize", "12");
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
        loadRecommendList();
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        loadRecommendList();
        adapter.setEnableLoadMore(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the page before loading, so page 2 becomes 3. The counter stays advanced if
        // that request fails, and onReload then asks for the new page number.
        currentPage++;
        loadRecommendList();
    }
}

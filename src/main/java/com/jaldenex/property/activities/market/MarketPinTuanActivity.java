/*
 * Shows a paged, pull-to-refresh list of 拼团 goods and opens a detail screen when an item is
 * tapped. onCreate binds the views, builds the list and sends the first POST. Each response either
 * replaces the list (page 1) or passes its items to the adapter (later pages), and decides whether
 * another page may be requested. currentPage is shared by refresh, load-more and the request body.
 * activityStatus, taken from each response, decides what a tap on an item does.
 */
package com.jaldenex.property.activities.market;

import android.content.Intent;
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
import com.jaldenex.property.activities.common.SpaceItemDecoration;
import com.jaldenex.property.adapters.MarketGoodsAdapter;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.market.MarketHomePinTuanResponse;
import com.jaldenex.property.image.SkinUtil;
import com.jaldenex.property.network.MyRequestQueue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * [拼团]名称列表
 */

public class MarketPinTuanActivity extends XTActionBarActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, PageLoadCallback {
    public static final String TAG = MarketPinTuanActivity.class.getSimpleName();


    //intent args
    public static final String EXTRA_ADDRESS_ENTITY = "extra_address_entity";
    public static final String EXTRA_ADDRESS_FROM_CODE = "extra_address_from_code";
    public static final String EXTRA_KEY_WORD = "extra_key_word";
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.swiprefresh_view)
    SwipeRefreshLayout swiprefreshView;
    @Bind(R.id.empty_img)
    ImageView emptyView;
    @Bind(R.id.progress_img)
    ImageView progressView;
    /**
     * Page number sent as currentPage. At 1 the response replaces the list; at any higher value it
     * adds to it.
     */
    private int currentPage = 1;


    /**
     * Set to the most recently created instance in onCreate and never cleared in this class.
     */
    public static MarketPinTuanActivity instance;
    private MarketGoodsAdapter goodsAdapter;
    private MyRequestQueue requestQueue;
    private Gson gson;
    private String from;


    /**
     * Taken from the last response's data status. 1 lets item taps open the detail screen, 2 shows
     * an ended toast, and any other value (0 when the status is empty) shows a not-started toast.
     */
    private int activityStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, or the required views are not
        // found.
        setXTContentView(R.layout.activity_market_order_search_result);
        ButterKnife.bind(this);
        instance = this;
        initView();
        gson = new Gson();
        requestQueue = MyRequestQueue.getInstance(getApplicationContext());
        // The first load needs gson, requestQueue, goodsAdapter and swiprefreshView, all of which
        // are set above it.
        loadPinTuanList();
        bindListener();
    }

    private void bindListener() {
        recyclerView.addOnItemTouchListener(new com.github.library.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // activityStatus covers the whole list, so every item behaves the same until the
                // next response changes it.
                if (activityStatus == 1) { //活动中状态
                    MarketHomePinTuanResponse.BaseBean.Goods item = (MarketHomePinTuanResponse.BaseBean.Goods) adapter.getItem(position);
                    Intent intent = new Intent(MarketPinTuanActivity.this, MarketPinTuanDetailActivity.class);
                    // The detail screen receives the goods id under extra_rid and the source
                    // marker "list" under extra_FROM.
                    intent.putExtra("extra_rid", item.getGoodsId());
                    intent.putExtra("extra_FROM","list");
                    startActivity(intent);
                } else if (activityStatus == 2) {//2:活动已结束，1 正在活动中
                    Toast.makeText(MarketPinTuanActivity.this, "活动已结束", Toast.LENGTH_SHORT).show();
                } else { //其他：活动未开始
                    Toast.makeText(MarketPinTuanActivity.this, "活动未开始", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private void initView() {
        getXTActionBar().setTitleText("拼团");
        setStatusBarResource(R.color.market_theme_color);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // 10dp is converted to pixels for the current screen density and used as the item spacing.
        recyclerView.addItemDecoration(new SpaceItemDecoration(SkinUtil.dip2px(this, 10.0f)));
        // Starts empty; the first page arrives through setNewData.
        goodsAdapter = new MarketGoodsAdapter(new ArrayList<MarketHomePinTuanResponse.BaseBean.Goods>());
        recyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setOnLoadMoreListener(this);
        swiprefreshView.setOnRefreshListener(this);
    }


    /**
     * Parses the yyyy-MM-dd HH:mm:ss form in the device's default time zone. Text in any other
     * shape, such as a value with no time part, throws ParseException.
     */
    private Long parseTimeToMillis(String time) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        calendar.setTime(format.parse(time));
        return calendar.getTimeInMillis();
    }

    private void loadPinTuanList() {

        // The loading view shows on every call, including refresh and load-more; both listeners
        // end it with onLoadingComplete.
        onShowLoadingView();
        String url = UrlConstants.MarketUrls.PIN_TUAN_LIST;

        Log.i(TAG, "obtainPinTuanList: " + url);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The spinner and loading view stop first, so they end on every outcome, including
                // a status that is not true.
                onLoadingComplete();
                swiprefreshView.setRefreshing(false);
                MarketHomePinTuanResponse resp = gson.fromJson(response, MarketHomePinTuanResponse.class);
                System.out.println("-------------------------------------");
                if ("true".equals(resp.getStatus())) {
                    String status = resp.getData().getStatus();
                    // An empty or null status becomes 0, which the click listener treats as not
                    // started.
                    activityStatus = Integer.parseInt(TextUtils.isEmpty(status) ? "0" : resp.getData().getStatus());
                    List<MarketHomePinTuanResponse.BaseBean.Goods> goodsList = resp.getData().getGoodsList();
                    if (goodsList != null && goodsList.size() > 0) {
                        // Page 1 replaces the adapter's data; later pages go to goodsAdapter.addData
                        // instead.
                        if (currentPage == 1) {
                            goodsAdapter.setNewData(goodsList);
                        } else {
                            goodsAdapter.addData(goodsList);
                        }
                        // A page of 12 or more items counts as full, so more may follow. For
                        // example, 12 items enables load-more and 7 disables it.
                        if (goodsList.size() >= 12) {
                            goodsAdapter.setEnableLoadMore(true);
                        } else {
                            goodsAdapter.setEnableLoadMore(false);
                        }
                        goodsAdapter.loadMoreComplete();
                    } else {
                        // An empty first page shows the empty view, while an empty later page only
                        // ends the load-more attempt. Load-more is turned off in both cases.
                        if (currentPage == 1) {
                            onShowEmptyView(MarketPinTuanActivity.this);
                        } else {
                            goodsAdapter.setEnableLoadMore(false);
                            goodsAdapter.loadMoreComplete();
                        }
                        goodsAdapter.setEnableLoadMore(false);
                    }
                } else {
                    // A status other than true goes to the error view with a fixed message.
                    onShowErrorView(new VolleyError("获取商品详情失败！"), MarketPinTuanActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onLoadingComplete();
                swiprefreshView.setRefreshing(false);
                Log.i(TAG, "onErrorResponse: " + error);
                onShowErrorView(error, MarketPinTuanActivity.this);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Volley reads params when it builds the request body, so the currentPage value at
                // that moment is the one sent.
                params.put("currentPage", "" + currentPage);

                Log.i(TAG, "getParams: " + params.toString());
                return params;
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
        // Repeats the request for the current page number without resetting it.
        loadPinTuanList();
    }


    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response replace the list. Load-more is re-enabled here, and
        // the response may turn it off again.
        currentPage = 1;
        loadPinTuanList();
        goodsAdapter.setEnableLoadMore(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request so getParams sends the next page; for example, 1 becomes
        // 2.
        currentPage++;
        loadPinTuanList();
    }
}

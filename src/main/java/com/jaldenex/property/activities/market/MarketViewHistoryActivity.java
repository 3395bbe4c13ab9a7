/*
 * Shows the market user's browsing history as a two-column grid, loaded page by page from the
 * server, and lets the user clear it or open an item. onCreate sets up the views, reads the market
 * user id once and starts the first load. Pull-to-refresh, reload and the adapter's load-more
 * callback all call loadHistory again after setting currentPage and loadMode. getParams and the
 * response handler read those two fields when the request actually runs. A first page replaces the
 * adapter data and later pages are added to it. Tapping an item first asks the server for the
 * goods' activity type and then opens the matching detail screen.
 */
package com.jaldenex.property.activities.market;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.library.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jaldenex.property.R;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.activities.homepage.ItemDividerDecoration;
import com.jaldenex.property.adapters.MarketHistoryAdapter;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.market.MarketActivityGoodsResponse;
import com.jaldenex.property.entities.market.MarketVIewHistoryResponse;
import com.jaldenex.property.network.MyRequestQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 浏览历史
 */

public class MarketViewHistoryActivity extends XTActionBarActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, PageLoadCallback {
    public static final String EXTRA_KEY_WORD = "extra_key_word";
    /**
     * Used as the log tag and returned from setTag.
     */
    public static final String TAG = MarketViewHistoryActivity.class.getSimpleName();

    @Bind(R.id.swiprefresh_view)
    SwipeRefreshLayout swiprefreshView;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.progress_img)
    ImageView progressView;
    @Bind(R.id.empty_img)
    ImageView emptyView;

    /**
     * Holds the history items built up so far; it starts empty and loadHistory replaces or extends
     * its data.
     */
    private MarketHistoryAdapter adapter;
    private Gson gson;
    private MyRequestQueue requestQueue;
    /**
     * Page number sent as currentPage, starting at 1. onRefresh resets it to 1 and
     * onLoadMoreRequested increases it, and the response handler reads it to choose between
     * replacing and appending.
     */
    private int currentPage = 1;
    /**
     * Page count reported by the server; an empty or missing value is stored as 0.
     */
    private int totalPages;
    /**
     * Market user id sent with every history and clear request; it stays null if the application
     * has none when onCreate runs.
     */
    private String userId;
    /**
     * Either "refresh" or "load". Only "refresh" shows the full loading view, so paging in more
     * items keeps the list visible.
     */
    private String loadMode = "refresh";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_market_order_search_result);
        // Binding must come after setXTContentView, since the @Bind views exist only once the
        // layout is inflated.
        ButterKnife.bind(this);
        initView();
        // gson and requestQueue are created before loadHistory, which needs both.
        gson = new Gson();
        requestQueue = MyRequestQueue.getInstance(getApplicationContext());
        // The id is read only here, so a value the application gains later isn't sent until the
        // activity is created again.
        if (RedSunApplication.getInstance().getMarketUserInfoId() != null) {
            userId = RedSunApplication.getInstance().getMarketUserInfoId();

        }
        loadHistory();
        bindListener();
    }

    private void initView() {
        getXTActionBar().setTitleText("浏览历史");
        setStatusBarResource(R.color.market_theme_color);
        // GridLayoutManager extends LinearLayoutManager, so the cast below holds; two spans in a
        // vertical scroll give two items per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        recyclerView.addItemDecoration(new ItemDividerDecoration(this));

        // The adapter starts with an empty list so the grid can be drawn before the first response
        // arrives.
        adapter = new MarketHistoryAdapter(new ArrayList<>(), "0");
        adapter.openLoadAnimation(3);
        recyclerView.setAdapter(adapter);
        swiprefreshView.setOnRefreshListener(this);
        // Registers this activity as the load-more listener; the adapter calls
        // onLoadMoreRequested, which fetches the next page.
        adapter.setOnLoadMoreListener(this);

        // A plain text view serves as the action bar's right-hand button for clearing all history.
        TextView textView = new TextView(this);
        textView.setText("全部清空");
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.white));
        getXTActionBar().addRightView(textView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation is asked only when the adapter has a data list. The confirm button
                // is the only path to clearHistory, and cancel just closes the dialog.
                if (adapter != null && adapter.getData() != null) {
                    new AlertDialog.Builder(MarketViewHistoryActivity.this)
                            .setTitle("确认清除所有浏览记录？")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    clearHistory();
                                }
                            }).show();
                }
            }
        });
    }

    /**
     * Fetches one page of history. currentPage and userId are read in getParams when Volley builds
     * the request body, not when this method is called.
     */
    private void loadHistory() {
        if ("refresh".equals(loadMode)) {
            onShowLoadingView();
        }
        String url = UrlConstants.MarketUrls.VIEW_HISTORY;
        Log.i(TAG, "obtainViewHistory: " + url);
        StringRequest request = new StringRequest(StringRequest.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Both the full loading view and the swipe spinner are cleared, whichever one
                // started this load.
                onLoadingComplete();
                swiprefreshView.setRefreshing(false);
                MarketVIewHistoryResponse result = gson.fromJson(response, MarketVIewHistoryResponse.class);
                // A status other than the string "true" leaves the list as it is and shows neither
                // an empty view nor an error view; on a later page it fails the load-more.
                if ("true".equals(result.getStatus())) {
                    String pages = result.getPages();
                    // An empty or null pages value becomes 0; any other value must parse as an
                    // integer.
                    totalPages = Integer.parseInt(TextUtils.isEmpty(pages) ? "0" : pages);
                    if (result != null && result.getData() != null) {
                        List<MarketVIewHistoryResponse.BaseBean.ListBean> datas = result.getData().getHistories();
                        if (datas != null && datas.size() > 0) {
                            // Page 1 replaces the list so a refresh doesn't duplicate items; later
                            // pages are appended.
                            if (currentPage == 1) {
                                adapter.setNewData(datas);
                            } else {
                                adapter.addData(datas);
                            }
                            // A full page of 12 or more items means another page may exist. For
                            // example, 12 items keep load-more on, while 7 items mark the last
                            // page and turn it off.
                            if (datas.size() >= 12) {
                                adapter.setEnableLoadMore(true);
                            } else {
                                adapter.setEnableLoadMore(false);
                            }
                            // Ends the adapter's current load-more state so the next load-more
                            // request can be made.
                            adapter.loadMoreComplete();
                        } else {
                            // A page with no items turns paging off and installs the tappable
                            // empty view; an empty first page also clears the old items.
                            if (currentPage == 1) {
                                adapter.setNewData(null);
                            }
                            adapter.setEnableLoadMore(false);
                            showEmptyView();
                        }
                    }


                } else if (currentPage > 1) {
                    // A refused page is asked for again when the load-more footer is tapped.
                    currentPage -= 1;
                    showLoadMoreFailed();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onLoadingComplete();
                swiprefreshView.setRefreshing(false);
                Log.i(TAG, "onErrorResponse: " + error);
                // This activity is passed along with the error; onReload is its method for a
                // retry.
                onShowErrorView(error, MarketViewHistoryActivity.this);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent as form fields, with currentPage written as a decimal string.
                Map<String, String> map = new HashMap<>();
                map.put("currentPage", "" + currentPage);
                map.put("userId", userId);
                Log.i(TAG, "getParams: " + map.toString());
                return map;
            }
        };
        requestQueue.addToRequestQueue(request);
    }

    /**
     * Asks the server to delete all history for userId. Any response that reaches the success
     * listener empties the list and shows the empty view.
     */
    private void clearHistory() {
        onShowLoadingView();
        String url = UrlConstants.MarketUrls.CLEAR_HISTORY;
        Log.i(TAG, "clearHistory: " + url);
        StringRequest request = new StringRequest(StringRequest.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The response body isn't parsed; reaching this listener counts as a successful
                // clear.
                onLoadingComplete();
                Toast.makeText(MarketViewHistoryActivity.this, "清除成功！", Toast.LENGTH_SHORT).show();
                adapter.setNewData(null);
                onShowEmptyView(MarketViewHistoryActivity.this);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onLoadingComplete();
                Log.i(TAG, "onErrorResponse: " + error);
                // On failure the message is shown as a toast and the current list stays on screen.
                Toast.makeText(MarketViewHistoryActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("userId", userId);
                Log.i(TAG, "getParams: " + map.toString());
                return map;
            }
        };
        requestQueue.addToRequestQueue(request);
    }

    /**
     * Looks up the goods' activity type before opening a screen. Type "0" opens the product detail
     * with extra_goods_id, and "4" opens the group-buy detail with extra_rid; both carry the same
     * goods id, and any other type, or a reply without data, opens nothing.
     */
    private void openGoodsDetail(final String goodsId) {

        String url = UrlConstants.MarketUrls.CHECK_ACTIVITY_GOODS;
        Log.i(TAG, "checkActivityGoods: " + url);
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MarketActivityGoodsResponse result = gson.fromJson(response, MarketActivityGoodsResponse.class);
                if (result == null || result.getData() == null) {
                    return;
                }
                if ("0".equals(result.getData().getActivityType())) {//普通的
                    Intent goDetail = new Intent(MarketViewHistoryActivity.this, MarketProdDetailActivity.class);
                    goDetail.putExtra("extra_goods_id", goodsId);
                    startActivity(goDetail);

                } else if ("4".equals(result.getData().getActivityType())) {//团购
                    Intent goPinTuan = new Intent(MarketViewHistoryActivity.this, MarketPinTuanDetailActivity.class);
                    goPinTuan.putExtra("extra_rid", goodsId);
                    startActivity(goPinTuan);
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure shows a toast only; no screen is opened.
                Toast.makeText(MarketViewHistoryActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                Log.i(TAG, "onErrorResponse: " + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters = new HashMap<>();
                parameters.put("goods_id", goodsId);
                return parameters;
            }
        };
        requestQueue.addToRequestQueue(stringRequest);
    }

    private void bindListener() {
        recyclerView.addOnItemTouchListener(new com.github.library.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The tapped item is cast to the history entry type, and its goods id starts the
                // lookup in openGoodsDetail.
                MarketVIewHistoryResponse.BaseBean.ListBean goodsEntity = (MarketVIewHistoryResponse.BaseBean.ListBean) adapter.getItem(position);
                openGoodsDetail(goodsEntity.getGoodsId());
            }
        });
    }

    private void showLoadMoreFailed() {
        // Marks the adapter's current load-more attempt as failed.
        adapter.loadMoreFail();
    }


    /**
     * Inflates a new empty view on each call and makes a tap on it rerun loadHistory with the
     * current page and mode.
     */
    private void showEmptyView() {
        View notDataView = getLayoutInflater().inflate(R.layout.view_market_empty, null);
        adapter.setEmptyView(notDataView);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHistory();
            }
        });
    }

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    public void onReload() {
        // Retries with the full loading view but keeps currentPage, so the page that failed is
        // requested again.
        loadMode = "refresh";
        loadHistory();
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 so the response replaces the list. Load-more is turned back on at once,
        // and the response turns it off again if the page is short.
        currentPage = 1;
        loadMode = "refresh";
        loadHistory();
        adapter.setEnableLoadMore(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is increased before the request is queued because getParams reads currentPage
        // when the request is sent. "load" skips the full loading view.
        loadMode = "load";
        currentPage += 1;
        loadHistory();
    }
}

/*
 * My market orders of one state, named by the position its caller passes (0 all, 1 to pay,
 * 2 to ship, 3 to receive, 4 to evaluate); a tap opens an order's detail, and the title bar's
 * "搜索" the order search; reaching the list's end loads the next page.
 */
package com.jaldenex.property.activities.market;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.github.library.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jaldenex.property.R;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.activities.homepage.ItemDividerDecoration;
import com.jaldenex.property.adapters.MarketOrderAdapter;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.MarketOrderListResponse.ListBean;
import com.jaldenex.property.network.GSonRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages through the orders of one state. onReload restarts at page 1, the adapter's load-more
 * callback advances currentPage, and both go through loadOrderList, which replaces or appends rows
 * depending on the page number.
 */
public class MarketMyOrderActivity extends XTActionBarActivity implements PageLoadCallback, BaseQuickAdapter.RequestLoadMoreListener {

    public static final String TAG = MarketMyOrderActivity.class.getSimpleName();
    public static final String EXTRA_CURRENT_POSITION = "extra_current_position";
    /**
     * TITLES and STATES are indexed by the same position, so an entry added to one must be added
     * to the other at the same index. Position must lie in 0..4 or both lookups throw.
     */
    private static final String[] TITLES = {"全部订单", "待付款", "待发货", "待收货", "待评价"};
    /**
     * The first state is empty, so the all-orders title sends an empty order_status.
     */
    private static final String[] STATES = {"", "10", "20", "30", "40"};

    private MarketOrderAdapter adapter;
    private int position;
    /**
     * The page the next request asks for. It counts from 1, and it alone decides whether a
     * response replaces the list or is appended to it.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_market_order_search_result);
        // Defaults to 0, the all-orders entry, when the caller passes no position.
        position = getIntent().getIntExtra(EXTRA_CURRENT_POSITION, 0);
        getXTActionBar().setTitleText(TITLES[position]);
        setStatusBarResource(R.color.market_theme_color);
        TextView searchTv = new TextView(this);
        searchTv.setText("搜索");
        searchTv.setTextColor(getResources().getColor(R.color.white));
        getXTActionBar().addRightView(searchTv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MarketMyOrderActivity.this, MarketOrderSearchActivity.class));
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemDividerDecoration(this));
        adapter = new MarketOrderAdapter(this, new ArrayList<ListBean>());
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnOrderClickListener(new MarketOrderAdapter.OnOrderClickListener() {
            @Override
            public void onOrderClick(View view, ListBean entity) {
                startActivity(new Intent(MarketMyOrderActivity.this, MarketOrderDetailActivity.class).putExtra("extra_entity", entity));
            }
        });
        // The first page is fetched through onReload, so the opening load and a later reload share
        // the same reset to page 1.
        onReload();
    }

    @Override
    public void onReload() {
        currentPage = 1;
        loadOrderList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances before the request so that loadOrderList sends the new page. For example, after
        // page 1 this asks for page 2, and its rows are appended.
        currentPage++;
        loadOrderList();
    }

    private void loadOrderList() {
        Map<String, String> params = new HashMap<>();
        params.put("currentPage", currentPage + "");
        params.put("order_status", STATES[position]);
        // The search condition is always empty here, so the list is filtered by state only.
        params.put("condition", "");
        params.put("user_id", RedSunApplication.getInstance().getMarketUserInfoId());
        onShowLoadingView();
        performRequest(new GSonRequest<>(UrlConstants.MarketUrls.ORDER_LIST_URL, params, new TypeToken<List<ListBean>>() {
        }.getType(), new GSonRequest.Callback<List<ListBean>>() {
            @Override
            public void onResponse(List<ListBean> orders) {
                onLoadingComplete();
                // Rows on page 1 replace the list and rows on a later page are appended. An empty
                // later page ends load-more: if page 3 returns nothing, no page 4 is asked for. An
                // empty page 1 clears old rows and shows the empty view.
                if (!orders.isEmpty()) {
                    if (currentPage == 1) adapter.setData(orders); else adapter.addData(orders);
                    adapter.loadMoreComplete();
                } else if (currentPage > 1) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.setData(orders);
                    onShowEmptyView(MarketMyOrderActivity.this);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // This activity is passed as the PageLoadCallback, so a retry from the error view
                // runs onReload and starts again at page 1.
                onShowErrorView(error, MarketMyOrderActivity.this);
            }
        }));
    }

    @Override
    public String setTag() {
        return TAG;
    }
}

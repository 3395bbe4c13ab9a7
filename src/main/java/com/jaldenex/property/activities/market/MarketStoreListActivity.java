/*
 * Shows a searchable list of market stores for the current market user and opens a store's home
 * page when one is tapped. onCreate binds the views, sets up the list with an empty adapter, and
 * then sends one POST to the store-list endpoint. That POST carries the keyword from the launching
 * Intent and the user id read from the application object. Refresh, reload, load-more and search
 * all go through the same loadStores, whose success listener replaces the adapter's rows with
 * whatever list the server returns. The search button changes the keyword and fetches again.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.jaldenex.property.activities.common.SpaceItemDecoration;
import com.jaldenex.property.adapters.StoreListAdapter;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.entities.market.MarketStoreListResponse;
import com.jaldenex.property.network.MyRequestQueue;
import com.jaldenex.property.image.SkinUtil;
import com.jaldenex.property.views.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 店铺列表页面
 */
public class MarketStoreListActivity extends XTActionBarActivity implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, PageLoadCallback {
    public static final String TAG = MarketStoreListActivity.class.getSimpleName();
    /**
     * Intent extra key; its value becomes the starting storeName and is sent as store_name.
     */
    public static final String EXTRA_KEY_WORD = "extra_key_word";
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.swiprefresh_view)
    SwipeRefreshLayout swiprefreshView;
    @Bind(R.id.empty_img)
    ImageView emptyView;
    @Bind(R.id.progress_img)
    ImageView progressView;
    private MyRequestQueue requestQueue;
    private Gson gson;
    @Bind(R.id.back_iv)
    ImageView backIv;
    /**
     * Read once in onCreate from the application object and sent as userId with every list
     * request.
     */
    private String marketUserId;
    /**
     * Current search keyword. It starts from the Intent extra (null when there is none, sent as
     * "") and is replaced only in onClick, when the user submits different text.
     */
    private String storeName;
    @Bind(R.id.baobei_tv)
    TextView baobeiTv;
    @Bind(R.id.attention_search_edit)
    ClearEditText attentionSearchEdit;
    @Bind(R.id.search_tv)
    TextView searchTv;
    @Bind(R.id.attention_search_bar)
    RelativeLayout attentionSearchBar;
    private StoreListAdapter storeAdapter;

    /**
     * Order matters here: views must be bound before initView touches them, and requestQueue, gson
     * and marketUserId must be set before loadStores, whose listeners and params read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_market_store_list);
        ButterKnife.bind(this);
        initView();
        requestQueue = MyRequestQueue.getInstance(getApplicationContext());
        gson = new Gson();
        marketUserId = RedSunApplication.getInstance().getMarketUserInfoId();
        loadStores();
        bindListener();
    }

    private void initView() {
        storeName = getIntent().getStringExtra(EXTRA_KEY_WORD);

        // The layout's own back button and search bar are used instead of the base action bar,
        // which is hidden here.
        hideXTActionBar();
        setStatusBarResource(R.color.market_theme_color);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpaceItemDecoration(SkinUtil.dip2px(this, 2f)));//设置item之间的间隔
        // Starts with an empty list so the RecyclerView has an adapter before the first response
        // arrives; the "0" is passed to StoreListAdapter as it stands.
        storeAdapter = new StoreListAdapter(new ArrayList<MarketStoreListResponse.ListBean>(), "0");
        recyclerView.setAdapter(storeAdapter);
        // A pull gesture calls onRefresh on this activity.
        swiprefreshView.setOnRefreshListener(this);
    }

    private void bindListener() {
        searchTv.setOnClickListener(this);
        // Tapping a row reads the ListBean at that position and opens MarketStoreHomeActivity with
        // its id under "extra_store_id", the same key MarketStoreProdActivity uses for its store
        // id.
        recyclerView.addOnItemTouchListener(new com.github.library.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MarketStoreListResponse.ListBean data = (MarketStoreListResponse.ListBean) adapter.getItem(position);
                Intent intent = new Intent(MarketStoreListActivity.this, MarketStoreHomeActivity.class);
                intent.putExtra("extra_store_id", data.getId());
                startActivity(intent);
            }
        });
        backIv.setOnClickListener(this);
    }

    /**
     * 获取店铺列表数据
     */
    private void loadStores() {
        String storeListUrl = UrlConstants.Market.STORE_LIST;
        Log.i(TAG, "获取店铺列表数据: " + storeListUrl);
        // The loading state set here is ended by onLoadingComplete on success, or replaced by the
        // error view on failure.
        onShowLoadingView();
        StringRequest rq = new StringRequest(Request.Method.POST, storeListUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        onLoadingComplete();
                        // Stops the pull spinner on every response, whether or not the request
                        // came from a swipe.
                        swiprefreshView.setRefreshing(false);//取消刷新
                        //解析店铺列表数据
                        MarketStoreListResponse res = gson.fromJson(response, MarketStoreListResponse.class);
                        // A null parse result or missing data leaves the current rows as they are;
                        // only a present list replaces them.
                        if (res != null && res.getData() != null) {
                            storeAdapter.setNewData(res.getData());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i(TAG, "onErrorResponse: " + volleyError);
                swiprefreshView.setRefreshing(false);
                // Passes this activity, which implements PageLoadCallback and answers onReload
                // with a fresh loadStores.
                onShowErrorView(volleyError, MarketStoreListActivity.this);
            }
        }) {
            // Volley calls this while building the POST body, so the keyword sent is whatever
            // storeName holds when the request runs.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("store_name", TextUtils.isEmpty(storeName) ? "" : storeName);
                params.put("userId", marketUserId);
                Log.i(TAG, "getParams: " + params.toString());
                return params;
            }
        };
        requestQueue.addToRequestQueue(rq);
    }

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    public void onReload() {
        loadStores();
    }

    /**
     * Fetches the whole list again, then turns load-more back on in the adapter.
     */
    @Override
    public void onRefresh() {
        loadStores();
        storeAdapter.setEnableLoadMore(true);
    }

    /**
     * Sends the same request as a refresh; no page number is part of the params.
     */
    @Override
    public void onLoadMoreRequested() {
        loadStores();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_tv:
                // Search runs when the typed text differs from the current keyword and one of them
                // is non-empty. With storeName "tea", typing "rice" fetches again, an empty box
                // fetches all stores, and typing "tea" does nothing.
                if (!TextUtils.isEmpty(storeName) || !TextUtils.isEmpty(attentionSearchEdit.getText().toString())) {
                    if (!attentionSearchEdit.getText().toString().equals(storeName)) {
                        storeName = attentionSearchEdit.getText().toString();
                        loadStores();
                    }
                }
                break;
        }
    }
}

/*
 * Shows one store's products in a two-column grid, paged and searchable, and opens a product's
 * detail screen after asking the server what kind of product it is. onCreate reads the store id,
 * keyword and class id from the Intent, builds the grid with an empty adapter, then calls
 * loadProducts. That method POSTs currentPage with the filters and either replaces the rows (page
 * 1) or hands them to the adapter for a later page. currentPage and totalPages are shared state:
 * refresh and search reset the page to 1, load-more advances it before the request, and each
 * response sets totalPages and switches load-more. Taps go through openGoodsDetail, a second POST
 * whose answer picks the detail screen.
 */
package com.jaldenex.property.activities.market;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.jaldenex.property.adapters.ProductListAdapter;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.entities.market.MarketActivityGoodsResponse;
import com.jaldenex.property.entities.market.MarketStoreProdResponse;
import com.jaldenex.property.network.MyRequestQueue;
import com.jaldenex.property.image.SkinUtil;
import com.jaldenex.property.views.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 店铺商品页面
 */
public class MarketStoreProdActivity extends XTActionBarActivity implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, PageLoadCallback {
    public static final String TAG = MarketStoreProdActivity.class.getSimpleName();
    /**
     * Intent extra keys; their values fill storeId, searchKeyword and classId in initView.
     */
    public static final String EXTRA_STORE_ID = "extra_store_id";
    public static final String EXTRA_KEY_WORD = "extra_key_word";
    public static final String EXTRA_CLASS_ID = "extra_class_id";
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
    @Bind(R.id.baobei_tv)
    TextView baobeiTv;
    @Bind(R.id.attention_search_edit)
    ClearEditText attentionSearchEdit;
    @Bind(R.id.search_tv)
    TextView searchTv;
    @Bind(R.id.attention_search_bar)
    RelativeLayout attentionSearchBar;
    private ProductListAdapter productAdapter;//商品列表适配器
    /**
     * 1-based page number sent as currentPage. When page 1 arrives the rows are replaced; any
     * higher page is passed to productAdapter.addData instead.
     */
    private int currentPage = 1;//当前页
    private String storeId = "";//店铺id
    private String classId = "";//分类id
    /**
     * Parsed from the response's pages string, and 0 when that string is empty; compared with
     * currentPage to decide whether load-more stays on.
     */
    private int totalPages;//总页数
    /**
     * Starts as "" but is overwritten from the Intent in initView and may then be null.
     * loadProducts sends "" for both null and empty.
     */
    private String searchKeyword = "";//搜索keyword
    private String marketUserId;

    /**
     * Same order as the store list: bind views, read the extras, create the queue, Gson and user
     * id, and only then request the first page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the store-list layout, which is why this activity's bound fields and ids match
        // MarketStoreListActivity's.
        setXTContentView(R.layout.activity_market_store_list);
        ButterKnife.bind(this);
        initView();
        requestQueue = MyRequestQueue.getInstance(getApplicationContext());
        gson = new Gson();
        marketUserId = RedSunApplication.getInstance().getMarketUserInfoId();
        loadProducts();
        bindListener();
    }

    private void initView() {
        storeId = getIntent().getStringExtra(EXTRA_STORE_ID);
        searchKeyword = getIntent().getStringExtra(EXTRA_KEY_WORD);
        classId = getIntent().getStringExtra(EXTRA_CLASS_ID);
        // The shared layout's search box is relabelled for product names.
        attentionSearchEdit.setHint("输入商品名称");

        hideXTActionBar();
        setStatusBarResource(R.color.market_theme_color);
        // A GridLayoutManager with two spans, held through its LinearLayoutManager supertype;
        // vertical orientation fills rows of two from top to bottom.
        final LinearLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridDividerItemDecoration(this, SkinUtil.dip2px(this, 1f), getResources().getColor(R.color.gray)));//设置item之间的间隔
        // Empty adapter so the grid has one before the first page arrives.
        productAdapter = new ProductListAdapter(new ArrayList<MarketStoreProdResponse.BaseBean.ListBean>());
        recyclerView.setAdapter(productAdapter);
        productAdapter.setOnLoadMoreListener(this);
        swiprefreshView.setOnRefreshListener(this);
    }

    private void bindListener() {
        searchTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        // Tapping a cell only starts the type check; the detail screen opens later, from that
        // request's response.
        recyclerView.addOnItemTouchListener(new com.github.library.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MarketStoreProdResponse.BaseBean.ListBean data = (MarketStoreProdResponse.BaseBean.ListBean) adapter.getItem
                        (position);
                openGoodsDetail(data.getId());
            }
        });
    }

    /**
     * 打开商品详情
     */
    private void openGoodsDetail(final String id) {
        // No loading view is shown while this check runs, and the grid stays as it is.
        String checkUrl = UrlConstants.MarketUrls.CHECK_ACTIVITY_GOODS;
        Log.i(TAG, "checkActivityGoods: " + checkUrl);
        StringRequest rq =
                new StringRequest(Request.Method.POST, checkUrl, new Response
                        .Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        MarketActivityGoodsResponse res = gson.fromJson(response, MarketActivityGoodsResponse
                                .class);
                        // Activity type "0" opens MarketProdDetailActivity under "extra_goods_id",
                        // and "4" opens MarketPinTuanDetailActivity under "extra_rid". Both pass
                        // the same goods id, and any other type, or a reply without data, opens
                        // nothing.
                        if (res == null || res.getData() == null) {
                            return;
                        }
                        if ("0".equals(res.getData().getActivityType())) {//普通商品
                            Intent intent = new Intent(MarketStoreProdActivity.this, MarketProdDetailActivity.class);
                            intent.putExtra("extra_goods_id", id);
                            startActivity(intent);
                        } else if ("4".equals(res.getData().getActivityType())) {//拼团商品
                            Intent intent = new Intent(MarketStoreProdActivity.this, MarketPinTuanDetailActivity.class);
                            intent.putExtra("extra_rid", id);
                            startActivity(intent);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A failed check only toasts the Volley message and logs it.
                        Toast.makeText(MarketStoreProdActivity.this, volleyError.getMessage
                                (), Toast.LENGTH_SHORT).show();
                        Log.i(TAG, "onErrorResponse: " + volleyError);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The check sends just the goods id, with no user or store id.
                params.put("goods_id", id);
                return params;
            }
        };
        requestQueue.addToRequestQueue(rq);
    }

    /**
     * 获取店铺商品列表数据
     */
    private void loadProducts() {
        String productUrl = UrlConstants.Market.STORE_GOODS;
        Log.i(TAG, "获取店铺列表数据: " + productUrl);
        // The loading state started here is ended by onLoadingComplete in both the success and the
        // error listener.
        onShowLoadingView();
        StringRequest rq = new StringRequest(Request.Method.POST, productUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        onLoadingComplete();
                        swiprefreshView.setRefreshing(false);//取消刷新
                        //解析店铺商品数据
                        MarketStoreProdResponse res = gson.fromJson(response, MarketStoreProdResponse
                                .class);
                        // A null parse result or missing data leaves the rows, the view state and
                        // totalPages unchanged.
                        if (res != null && res.getData() != null) {
                            List<MarketStoreProdResponse.BaseBean.ListBean> list = res.getData().getResult();
                            // Example: pages "3" gives totalPages 3, and pages "" gives 0.
                            totalPages = Integer.parseInt(TextUtils.isEmpty(res.getData().getPages()) ? "0" : res
                                    .getData()
                                    .getPages());
                            // Any non-empty page brings the grid back into view, undoing an
                            // earlier empty or error view.
                            if (list != null && list.size() > 0) {
                                showListView();
                                if (currentPage == 1) {
                                    productAdapter.setNewData(list);
                                } else {
                                    productAdapter.addData(list);
                                }
                                // Example with totalPages 3: when page 3 arrives, 3 <= 3 keeps
                                // load-more on. A request for page 4 that returns no rows reaches
                                // loadMoreEnd, while one that returns rows sees 4 > 3 and turns
                                // load-more off.
                                if (currentPage <= totalPages) {
                                    productAdapter.setEnableLoadMore(true);
                                } else {
                                    productAdapter.setEnableLoadMore(false);
                                }
                            } else {
                                // An empty first page means no products match these filters, so
                                // the empty image replaces the grid; an empty later page ends
                                // paging instead.
                                if (currentPage == 1) {
                                    showEmptyView();
                                } else {
                                    productAdapter.loadMoreEnd();
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            // On failure it stops the spinner, ends the loading state and shows the error image,
            // which retries when tapped.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i(TAG, "onErrorResponse: " + volleyError);
                swiprefreshView.setRefreshing(false);
                onLoadingComplete();
                showErrorView();
            }
        }) {
            // Volley reads these while building the body, so currentPage already includes any
            // increment made before the request was queued.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("currentPage", currentPage + "");
                params.put("store_id", storeId);
                // A null or empty class id and keyword are both sent as empty strings; storeId is
                // sent as it stands.
                params.put("class_id", TextUtils.isEmpty(classId) ? "" : classId);
                params.put("goods_name", TextUtils.isEmpty(searchKeyword) ? "" : searchKeyword);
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

    /**
     * Advances the page before fetching, the same way onLoadMoreRequested does.
     */
    @Override
    public void onReload() {
        currentPage++;
        loadProducts();
    }

    /**
     * 显示空视图
     */
    private void showEmptyView() {
        // Hiding the whole refresh layout also removes pull-to-refresh until a later non-empty
        // page calls showListView.
        swiprefreshView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setImageResource(R.drawable.market_empty_img);
        emptyView.setOnClickListener(null);
    }

    /**
     * 显示列表视图
     */
    private void showListView() {
        swiprefreshView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * 显示错误视图
     */
    private void showErrorView() {
        swiprefreshView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        // Uses the same image view as the empty state, switched to the error drawable and made
        // tappable to retry.
        emptyView.setImageResource(R.drawable.error_img);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with currentPage unchanged, so the page that failed is requested again.
                loadProducts();
            }
        });
    }

    /**
     * Resets to page 1 so the response replaces the rows, and turns load-more back on after a last
     * page may have switched it off.
     */
    @Override
    public void onRefresh() {
        currentPage = 1;
        loadProducts();
        productAdapter.setEnableLoadMore(true);
    }

    /**
     * The increment comes before the request so getParams sends the next number; after page 2 this
     * asks for page 3.
     */
    @Override
    public void onLoadMoreRequested() {
        currentPage++;
        loadProducts();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_tv:
                // Search runs when the typed text differs from the current keyword and one of them
                // is non-empty. With searchKeyword "tea", typing "rice" restarts at page 1, an
                // empty box clears the search, and typing "tea" does nothing.
                if (!TextUtils.isEmpty(searchKeyword) || !TextUtils.isEmpty(attentionSearchEdit.getText
                        ().toString())) {
                    if (!attentionSearchEdit.getText().toString().equals(searchKeyword)) {
                        searchKeyword = attentionSearchEdit.getText().toString();
                        // Going back to page 1 makes the results replace the old rows instead of
                        // being passed on as a later page.
                        currentPage = 1;
                        loadProducts();
                    }
                }
                break;
        }
    }
}

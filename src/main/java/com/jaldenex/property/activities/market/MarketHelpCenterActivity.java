/*
 * Displays a paged help-center list and opens a detail screen for a tapped entry. onCreate sets up
 * a vertical RecyclerView around an adapter that starts empty, then fetchHelpList POSTs the page
 * number held in currentPage and, on success, hands the returned entries to the adapter or shows
 * the empty view. Pull-to-refresh, load-more and the retry callback all go back through
 * fetchHelpList, so currentPage is the one piece of state they share. Item taps read the tapped
 * entry's id and pass it to MarketHelpDetailActivity under its EXTRA_HELP_ID key.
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
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.activities.common.SpaceItemDecoration;
import com.jaldenex.property.adapters.MarketHelpListAdapter;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.market.MarketHelpListResponse;
import com.jaldenex.property.image.SkinUtil;
import com.jaldenex.property.network.MyRequestQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帮助中心页面
 */
public class MarketHelpCenterActivity extends XTActionBarActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, PageLoadCallback {

    public static final String TAG = MarketHelpCenterActivity.class.getSimpleName();
    private MyRequestQueue requestQueue;
    private Gson gson;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.swiprefresh_view)
    SwipeRefreshLayout swiprefreshView;

    @Bind(R.id.empty_img)
    ImageView emptyView;// 空页面

    @Bind(R.id.progress_img)
    ImageView progressView;// 进度条

    private MarketHelpListAdapter helpAdapter;
    /**
     * Page number sent to the server; it starts at 1, is raised by load-more and is set back to 1
     * by pull-to-refresh.
     */
    private int currentPage = 1;
    private String marketUserInfoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_market_order_search_result);
        ButterKnife.bind(this);
        initView();

        gson = new Gson();
        requestQueue = MyRequestQueue.getInstance(getApplicationContext());


        if (RedSunApplication.getInstance().getMarketUserInfoId() != null) {
            marketUserInfoId = RedSunApplication.getInstance().getMarketUserInfoId();
        }

        // The first fetch runs after initView because its callbacks use the adapter and refresh
        // layout that initView sets up.
        fetchHelpList();// 帮助中心接口
        bindListener();
    }

    // 添加监听事件
    private void bindListener() {
        recyclerView.addOnItemTouchListener(new com.github.library.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because the adapter is only ever given HelpBean lists, both when
                // it is created and in onResponse.
                MarketHelpListResponse.BaseBean.HelpBean helpBean = (MarketHelpListResponse.BaseBean.HelpBean) adapter.getItem(position);

                String id = helpBean.getId();
                // 跳转帮助中心详情页
                Intent intent = new Intent(MarketHelpCenterActivity.this, MarketHelpDetailActivity.class);
                intent.putExtra(MarketHelpDetailActivity.EXTRA_HELP_ID, id);
                MarketHelpCenterActivity.this.startActivity(intent);
            }
        });
    }



    private void initView() {
        getXTActionBar().setTitleText("帮助中心");
        setStatusBarResource(R.color.market_theme_color);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Converts 10 dp to pixels for the current screen density, so the gap between rows scales
        // with the device.
        recyclerView.addItemDecoration(new SpaceItemDecoration(SkinUtil.dip2px(this, 10)));
        // The adapter starts with an empty list so the RecyclerView has an adapter before the
        // first response arrives.
        helpAdapter = new MarketHelpListAdapter(new ArrayList<MarketHelpListResponse.BaseBean.HelpBean>());
        recyclerView.setAdapter(helpAdapter);
        helpAdapter.setOnLoadMoreListener(this);
        swiprefreshView.setOnRefreshListener(this);
    }

    /**
     * 帮助中心列表接口
     */
    private void fetchHelpList() {
        // onLoadingComplete runs in both the success and the error listener, so every request ends
        // the loading state started here.
        onShowLoadingView();
        String helpListUrl = UrlConstants.Market.HELP_LIST;
        Log.i(TAG, "obtainStoreCoupon: " + helpListUrl);

        //1-获取请求
        StringRequest request = new StringRequest(Request.Method.POST, helpListUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onLoadingComplete();
                swiprefreshView.setRefreshing(false);// 下拉刷新
                MarketHelpListResponse helpListResponse = gson.fromJson(response, MarketHelpListResponse.class);
                System.out.println("-------------------------------------");
                // A body that parses to nothing or lacks data returns here with loading already
                // cleared, leaving the list as it was.
                if (helpListResponse == null || helpListResponse.getData() == null) {
                    return;
                }
                List<MarketHelpListResponse.BaseBean.HelpBean> helpList = helpListResponse.getData().getHelpList();
                // A missing or empty first page shows the empty view; an empty later page ends
                // load-more; page 1 replaces the rows and later pages are appended.
                if (currentPage > 1 && (helpList == null || helpList.size() <= 0)) {
                    helpAdapter.loadMoreEnd();
                } else if (helpList == null || helpList.size() <= 0) {
                    onShowEmptyView(MarketHelpCenterActivity.this);
                } else if (currentPage == 1) {
                    helpAdapter.setNewData(helpList);
                } else {
                    helpAdapter.addData(helpList);
                    helpAdapter.loadMoreComplete();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onLoadingComplete();
                swiprefreshView.setRefreshing(false);// 下拉刷新
                showErrorMsg(error);
                Log.i(TAG, "onErrorResponse: " + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Volley calls getParams when it builds the POST body, so the value sent is
                // whatever currentPage holds at that moment; starting from 1, two load-more calls
                // send currentPage=3.
                params.put("currentPage", "" + currentPage);
                Log.i(TAG, "getParams: " + params.toString());
                return params;
            }
        };
        // The request runs asynchronously, and Volley delivers both listeners on the main thread,
        // which is why they can touch views directly.
        requestQueue.addToRequestQueue(request);
    }

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    public void onReload() {
        fetchHelpList();
    }

    //swiprefreshView
    @Override
    public void onRefresh() {
        //下拉刷新事件
        currentPage = 1;
        fetchHelpList();
        // Turns load-more back on in the adapter so paging can start again after a refresh.
        helpAdapter.setEnableLoadMore(true);
    }

    @Override
    public void onLoadMoreRequested() {
        //加载更多
        currentPage++;
        fetchHelpList();
    }
}

/*
 * Shows the second-level categories under one first-level category as a sectioned three-column
 * grid. initView takes the first-level id from the intent, loadCategories sends it as the cid
 * query parameter of a GET request, and a non-empty result goes to the adapter as groups. Tapping
 * a child item opens MarketProdListActivity with that child's id, and onReload repeats the load
 * for the same id.
 */
package com.jaldenex.property.activities.market;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.recyclerview.section.SectionSpanSizeLookup;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jaldenex.property.R;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.adapters.MarketCategoryAdapter;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.market.MarketMainCategroyResponse;
import com.jaldenex.property.network.MyRequestQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类列表主页面
 */
public class MarketHomeCategrayActivity extends XTActionBarActivity implements MarketCategoryAdapter.OnChildItemClickListener, PageLoadCallback {

    public static final String TAG = MarketHomeCategrayActivity.class.getSimpleName();
    private MyRequestQueue requestQueue;
    private Gson gson;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;// 分类recyclerview

    @Bind(R.id.progress_img)
    ImageView progressView;// 进度条

    ImageView emptyView;// 空页面
    private MarketCategoryAdapter categoryAdapter;
    private String userInfoId;
    private String categoryId;// 一级分类的ID

    /**
     * Intent key that callers use to pass the first-level category id, which initView reads.
     */
    public static final String EXTRA_CATEGRAY_ID = "extra_categray_id";
    public static final String EXTRA_CATEGRAY_NAME = "extra_categray_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_market_list);
        ButterKnife.bind(this);
        initView();

        requestQueue = MyRequestQueue.getInstance(this.getApplicationContext());
        gson = new Gson();
        userInfoId = RedSunApplication.getInstance().getMarketUserInfoId();

        // categoryId is already set here because initView, called above, reads it from the intent.
        loadCategories(categoryId); // 分类二级目录接口
        bindListener();
    }

    private void initView() {
        categoryId = getIntent().getStringExtra(EXTRA_CATEGRAY_ID);

        getXTActionBar().setTitleText("商品分类");
        setStatusBarResource(R.color.market_theme_color);
        // The activity registers itself as the child click listener, so taps arrive in itemClick.
        categoryAdapter = new MarketCategoryAdapter(this, new ArrayList<MarketMainCategroyResponse.BaseBean.GroupBean>());
        categoryAdapter.setOnChildItemClickListener(this);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);// 每行3个item
        // The span lookup is built from the adapter and the layout manager, so each position's
        // span width follows the adapter's sections within the three columns.
        layoutManager.setSpanSizeLookup(new SectionSpanSizeLookup(categoryAdapter, layoutManager));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(categoryAdapter);
    }

    private void bindListener() {

    }

    /**
     * 加载分类数据
     */
    private void loadCategories(String cid) {
        //加载二级分类接口

        String homeCategory = UrlConstants.Market.HOME_CATEGORY;
        Log.i(TAG, "HomeCategroy: " + homeCategory);
        onShowLoadingView();
        // The id is added as a query string; for cid "12" the address becomes HOME_CATEGORY
        // followed by ?cid=12.
        String requestCategoryAddress = homeCategory.concat(String.format("?cid=%s", cid));

        // The two-argument StringRequest constructor sends a GET request.
        StringRequest categoryRequest = new StringRequest(requestCategoryAddress, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MarketMainCategroyResponse categoryResponse;
                try {
                    categoryResponse = gson.fromJson(response, MarketMainCategroyResponse.class);
                } catch (JsonSyntaxException e) {
                    // A body that is no JSON, such as an error page, shows the error view.
                    onShowErrorView(new ParseError(e), MarketHomeCategrayActivity.this);
                    return;
                }
                System.out.println("-------------------------------------");
                // Loading ends only after parsing; an empty result or missing data then shows the
                // empty view without touching the adapter.
                onLoadingComplete();

                if (categoryResponse == null || categoryResponse.getData() == null) {
                    onShowEmptyView(MarketHomeCategrayActivity.this);
                    return;
                }
                List<MarketMainCategroyResponse.BaseBean.GroupBean> categorys = categoryResponse.getData().getCategories();

                // A missing or empty list shows the empty view instead of replacing the groups.
                if (categorys == null || categorys.size() <= 0) {
                    onShowEmptyView(MarketHomeCategrayActivity.this);
                } else {
                    categoryAdapter.setGroups(categorys);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(TAG, "onErrorResponse: " + error);
                // The error view gets this activity as its callback, so a retry comes back through
                // onReload.
                onShowErrorView(error, MarketHomeCategrayActivity.this);
            }
        });
        requestQueue.addToRequestQueue(categoryRequest);
    }

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    public void onReload() {
        loadCategories(categoryId);
    }


    /**
     * 分类级点击事件
     */
    @Override
    public void itemClick(View view, MarketMainCategroyResponse.BaseBean.GroupBean.ChildBean childType, int position) {
        //点击一级分类内的条目后进入商品列表页面
        Intent intent = new Intent(this, MarketProdListActivity.class);
        // The child id is passed under the literal key extra_type_id.
        intent.putExtra("extra_type_id", childType.getId());
        startActivity(intent);
    }
}

/*
 * Shows a two-pane shop category browser: a vertical list of top-level categories on the left and
 * a three-column grid of their children on the right, both filled from the same category endpoint
 * through Volley and Gson. onCreateView builds the views and fetches the top-level list, whose
 * response chains a second request for the first category's children. Tapping a left row refetches
 * the right pane for that row's id, and tapping a right child opens MarketProdListActivity. Every
 * request toggles a shared progress animation and an error image that sit over both lists.
 */
package com.jaldenex.property.activities.market;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.library.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jaldenex.property.R;
import com.jaldenex.property.adapters.CategoryLeftAdapter;
import com.jaldenex.property.adapters.CategoryRightAdapter;
import com.jaldenex.property.api.UrlConstants.Market;
import com.jaldenex.property.base.BaseFragment;
import com.jaldenex.property.data.market.CategoryDataSource;
import com.jaldenex.property.entities.market.MarketMainCategroyResponse;
import com.jaldenex.property.network.MyRequestQueue;
import com.recyclerview.section.SectionSpanSizeLookup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商城分类管理
 *
 */
public class MarketCategoryFragment extends BaseFragment implements CategoryRightAdapter.OnChildClickListener {
    public static final String TAG = "MarketCategoryFragment";

    @Bind(R.id.search_iv)
    ImageView searchIv;
    @Bind(R.id.left_recycle_view)
    RecyclerView leftRecycleView;
    @Bind(R.id.right_recycle_view)
    RecyclerView rightRecycleView;

    @Bind(R.id.empty_img)
    ImageView emptyView;
    @Bind(R.id.progress_img)
    ImageView progressImg;

    private CategoryDataSource dataSource;
    private CategoryLeftAdapter leftAdapter;
    private CategoryRightAdapter rightAdapter;

    /**
     * Id of the category whose children were last requested. It is set both when the first
     * top-level response arrives and on each left-row tap.
     */
    private String currentCategoryId;

    private MyRequestQueue requestQueue;
    /**
     * Kept between onShowLoadingView and onLoadingComplete so the animation started for a request
     * can be stopped when its response arrives. It is null until the first load.
     */
    private AnimationDrawable animationDrawable;

    List<Map<String, Object>> leftCategories = new ArrayList<>();

    List<List<Map<String, Object>>> rightCategories = new ArrayList<>();

    /**
     * One Gson instance is reused for every response parsed in loadCategories.
     */
    private Gson gson = new Gson();

    /**
     * Creates a new instance of this fragment with an empty argument bundle;
     * the parameters are not used.
     *
     * @return A new instance of fragment MarketCategoryFragment.
     */
    public static MarketCategoryFragment newInstance(String param1, String param2) {
        MarketCategoryFragment fragment = new MarketCategoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initActionBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_market_category, container, false);
        // Views must be bound before initialize and bindListener run, since both dereference the
        // bound RecyclerViews and the search icon.
        ButterKnife.bind(this, view);
        initialize();
        bindListener();

        //获取请求队列
        requestQueue = MyRequestQueue.getInstance(getActivity().getApplicationContext());
        // requestQueue is assigned just above because loadCategories enqueues on it. The "left"
        // argument asks for the top-level list, whose response then triggers the children load.
        loadCategories("left");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Casts the host to MarketMainActivity, so this fragment can only be shown inside that
     * activity; otherwise onViewCreated throws ClassCastException.
     */
    private void initActionBar() {

        ((MarketMainActivity) getActivity()).hideXTActionBar();
        ((MarketMainActivity) getActivity()).setStatusBarResource(R.color.market_theme_color);
    }

    private void bindListener() {
        // A tap marks the row selected in the left adapter, then reloads the right pane with that
        // row's category id. The item is cast to GroupBean, so the left adapter must hold only
        // GroupBean items.
        leftRecycleView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.github.library.BaseQuickAdapter adapter, View view, int position) {
                // 左侧类别点击的效果
                leftAdapter.setSelectedPosition(position);

                MarketMainCategroyResponse.BaseBean.GroupBean bean = (MarketMainCategroyResponse.BaseBean.GroupBean) adapter.getItem(position);
                currentCategoryId = bean.getId();
                loadCategories(currentCategoryId);
            }
        });

        //搜索点击
        searchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MarketSearchHistoryActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initialize() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置左侧列表
        leftRecycleView.setHasFixedSize(true);
        leftRecycleView.setLayoutManager(layoutManager);
        leftAdapter = new CategoryLeftAdapter(new ArrayList<>());
        leftRecycleView.setAdapter(leftAdapter);

        rightAdapter = new CategoryRightAdapter(getActivity(), new ArrayList<>());
        rightAdapter.setOnChildClickListener(this);
        rightRecycleView.setHasFixedSize(true);
        GridLayoutManager rightLayoutManager = new GridLayoutManager(getActivity(), 3);
        // Three columns, with each position's span width supplied by SectionSpanSizeLookup built
        // over the right adapter and this manager.
        rightLayoutManager.setSpanSizeLookup(new SectionSpanSizeLookup(rightAdapter, rightLayoutManager));
        rightRecycleView.setLayoutManager(rightLayoutManager);
        rightRecycleView.setAdapter(rightAdapter);
    }

    /**
     * resType is either the literal "left" for the top-level request or a category id for a
     * children request, and the same value picks the branch in onResponse.
     */
    private void loadCategories(final String resType) {
        String url = Market.HOME_CATEGORY;
        Log.i(TAG, "HomeCategroy: " + url);
        onShowLoadingView();
        if (!"left".equals(resType)) {
            // For example, resType "12" yields categoryUrl + "?cid=12". The id is inserted as is,
            // without URL encoding.
            url = url.concat(String.format("?cid=%s", resType));
        }
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The children of a row tapped before the current one are no longer wanted.
                if (!"left".equals(resType) && !resType.equals(currentCategoryId)) return;
                MarketMainCategroyResponse categoryResponse;
                try {
                    categoryResponse = gson.fromJson(response, MarketMainCategroyResponse.class);
                } catch (JsonSyntaxException e) {
                    onShowErrorView();
                    return;
                }
                System.out.println("-------------------------------------");
                // Loading is marked complete before the null check, so the animation stops and
                // both lists show even when the body parses to nothing.
                onLoadingComplete();
                if (categoryResponse == null || categoryResponse.getData() == null) return;
                List<MarketMainCategroyResponse.BaseBean.GroupBean> categories = categoryResponse.getData().getCategories();

                // A non-"left" response replaces the right pane's categories. A "left" response
                // replaces the left list and, if that list is non-empty, takes its first entry's
                // id and immediately issues the children request for it, so the right pane fills
                // without a tap.
                if (!"left".equals(resType)) {
                    rightAdapter.setCategories(categories);
                } else {
                    leftAdapter.setNewData(categories);
                    if (categories != null && categories.size() > 0) {
                        MarketMainCategroyResponse.BaseBean.GroupBean groupBean = categories.get(0);
                        currentCategoryId = groupBean.getId();
                        loadCategories(currentCategoryId);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //请求失败时显示错误图
                Log.i(TAG, "onErrorResponse: " + error);
                // Any failure, on either the top-level or a children request, hides both lists and
                // the progress image and shows the error image instead.
                onShowErrorView();
            }
        });

        requestQueue.addToRequestQueue(request);
    }

    private void onShowErrorView() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setImageResource(R.drawable.error_img);
        leftRecycleView.setVisibility(View.GONE);
        rightRecycleView.setVisibility(View.GONE);
        progressImg.setVisibility(View.GONE);
    }

    private void onShowLoadingView() {
        progressImg.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // The cast requires progressImg's background to be an AnimationDrawable. start is skipped
        // if the animation is already running, as when a row is tapped while an earlier request is
        // still pending.
        animationDrawable = (AnimationDrawable) progressImg.getBackground();
        if (!animationDrawable.isRunning()) animationDrawable.start();
    }

    private void onLoadingComplete() {
        leftRecycleView.setVisibility(View.VISIBLE);
        rightRecycleView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // The null check covers a call made before any onShowLoadingView has stored the drawable.
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        progressImg.setVisibility(View.GONE);
    }

    @Override
    public void itemClick(View view, MarketMainCategroyResponse.BaseBean.GroupBean.ChildBean childBean, int position) {
        // The tapped child's id is passed under the "extra_type_id" key.
        Intent intent = new Intent(getActivity(), MarketProdListActivity.class);
        intent.putExtra("extra_type_id", childBean.getId());
        startActivity(intent);
    }

}

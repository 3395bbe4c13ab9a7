/*
 * Shows a paged list of the user's coupons in a fragment. onViewCreated builds the adapter, hooks
 * up refresh, empty-image taps and load-more, then fetches the first page. Each request posts
 * user_id, the fixed type "2", currentPage and a size of 12. currentPage is the shared state:
 * onRefresh resets it to 1, onLoadMoreRequested increments it before requesting, and each request
 * keeps the page it asked for, which its response handler reads. On page 1 the response replaces
 * the list; on later pages it is passed to the adapter's addData. A full page of 12 keeps load-more
 * enabled, and a shorter one turns it off.
 */
package com.jaldenex.property.activities.market;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.jaldenex.property.adapters.CouponListAdapter2;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.activities.homepage.ItemDividerDecoration;
import com.jaldenex.property.base.BaseFragment;
import com.jaldenex.property.entities.market.MarketMyCouponResponse;
import com.jaldenex.property.network.MyRequestQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketCouponFragment1 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String EXTRA_TYPE_ID = "extra_type_id";
    private static final String EXTRA_TYPE = "extra_type";
    public static final String TAG = "MarketCouponFragment1";
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.empty_img)
    ImageView emptyView;
    @Bind(R.id.progress_img)
    ImageView progressImg;
    @Bind(R.id.swiprefresh_view)
    SwipeRefreshLayout swiprefreshView;

    public static final String FROM = "FROM";

    //是否已经加载过
    private boolean hasLoaded = false;
    public static String[] TYPE = {"0", "1", "2"};

    private AnimationDrawable animationDrawable;

    private int pageCount;
    /**
     * One-based page number sent to the server; each request keeps the value it had when it was
     * built.
     */
    private int currentPage = 1;

    private MyRequestQueue requestQueue;
    private Gson gson;
    private CouponListAdapter2 couponAdapter;
    private String userId;

    private String mTypeId;
    private String mType;
    /**
     * Static, so setSelectType changes one value shared by every instance of this fragment.
     */
    private static int mPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was made through newInstance; otherwise mTypeId
        // and mType stay null.
        if (getArguments() != null) {
            mTypeId = getArguments().getString(EXTRA_TYPE_ID);
            mType = getArguments().getString(EXTRA_TYPE);
        }
    }

    public static void setSelectType(int position) {
        mPosition = position;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gson = new Gson();
        // Views are already bound here, because onCreateView runs first. initView must come before
        // bindListener, which registers the load-more listener on couponAdapter.
        requestQueue = MyRequestQueue.getInstance(getActivity().getApplicationContext());
        if (RedSunApplication.getInstance().getMarketUserInfoId() != null) {
            userId = RedSunApplication.getInstance().getMarketUserInfoId();
        }
        initView();
        bindListener();
        loadUnusedCoupons();
    }

    private void bindListener() {
        swiprefreshView.setOnRefreshListener(this);
        emptyView.setOnClickListener(this);
        couponAdapter.setOnLoadMoreListener(this);
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new ItemDividerDecoration(getActivity()));
        couponAdapter = new CouponListAdapter2(new ArrayList<MarketMyCouponResponse.ListBean>(),"2");
        recyclerView.setAdapter(couponAdapter);
    }

    /**
     * Requests the page numbered by currentPage, showing the loading animation until either
     * callback hides it.
     */
    private void loadUnusedCoupons() {
        final int page = currentPage;
        onShowLoadingView();
        String url = UrlConstants.MarketUrls.OBTAIN_UNUSED_COUPON;
        Log.i(TAG, "obtainUnUsedCoupon: " + url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onLoadingComplete();
                swiprefreshView.setRefreshing(false);
                MarketMyCouponResponse data = gson.fromJson(response, MarketMyCouponResponse.class);
                // The status must be exactly the string "true"; a null parse or any other status
                // shows the error image.
                if (data == null || !"true".equals(data.getStatus())) {
                    onShowErrorView();
                } else {
                    // A null or empty page count is read as "0"; for example, "5" gives 5.
                    pageCount = Integer.parseInt(TextUtils.isEmpty(data.getPages()) ? "0" : data.getPages());
                    if (data.getData() != null) {
                        List<MarketMyCouponResponse.ListBean> list = data.getData();
                        // An empty first page shows the empty image. An empty later page ends
                        // load-more and stops its footer, and nothing else changes.
                        if ((list == null || list.size() <= 0)) {
                            //第一页没有数据时显示空界面
                            if (page == 1) {
                                recyclerView.setVisibility(View.GONE);
                                emptyView.setImageResource(R.drawable.market_empty_img);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            //后续页没有数据时不再加载更多
                            else {
                                couponAdapter.setEnableLoadMore(false);
                                couponAdapter.loadMoreComplete();
                            }
                            return;
                        }
                        //第一页用setNewData显示，后续页追加
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        if (page == 1) {
                            couponAdapter.setNewData(list);
                        } else {
                            couponAdapter.addData(list);
                        }
                        // Compares against the size of 12 sent in getParams: 12 rows allow another
                        // page, while 7 rows mean this was the last one.
                        if (list.size() >= 12) {
                            couponAdapter.setEnableLoadMore(true);
                        } else {
                            couponAdapter.setEnableLoadMore(false);
                        }
                        couponAdapter.loadMoreComplete();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed later page goes back to the page before it, and its footer offers to
                // ask for it again.
                if (page > 1) {
                    currentPage = page - 1;
                    couponAdapter.loadMoreFail();
                }
                onLoadingComplete();
                swiprefreshView.setRefreshing(false);
                Log.i(TAG, "onErrorResponse: " + error);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), showErrorMsg(error), Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("type", "2");
                params.put("currentPage", page + "");
                params.put("size", "12");
                Log.i(TAG, "getParams: " + params.toString());
                return params;
            }

        };
        requestQueue.addToRequestQueue(stringRequest);
    }

    private void showData(List<MarketMyCouponResponse.ListBean> list) {
    }

    /**
     * Swaps the empty image to error_img until an empty first page sets the empty drawable back;
     * tapping it reloads through onClick.
     */
    private void onShowErrorView() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setImageResource(R.drawable.error_img);
        recyclerView.setVisibility(View.GONE);
        progressImg.setVisibility(View.GONE);
    }

    /**
     * Also hides the empty image, so callers that want it shown must set it afterward.
     */
    private void onLoadingComplete() {
        emptyView.setVisibility(View.GONE);
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        progressImg.setVisibility(View.GONE);
    }

    private void onShowLoadingView() {
        progressImg.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // The progress view's background must be an AnimationDrawable, or this cast throws. The
        // drawable is kept so onLoadingComplete can stop it.
        animationDrawable = (AnimationDrawable) progressImg.getBackground();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding here makes the views ready before onViewCreated uses them.
        View view = inflater.inflate(R.layout.fragment_market_coupon_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Stores typeId and type in the arguments Bundle, which onCreate reads back.
     */
    public static MarketCouponFragment1 newInstance(String typeId, String type) {
        MarketCouponFragment1 fragment = new MarketCouponFragment1();
        Bundle args = new Bundle();
        args.putString(EXTRA_TYPE_ID, typeId);
        args.putString(EXTRA_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // The reset must come before the request so the response replaces the list instead of
        // passing it to addData; load-more is enabled again for the new first page.
        currentPage = 1;
        loadUnusedCoupons();
        couponAdapter.setEnableLoadMore(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before requesting, so getParams sends the next page: after page 1, it asks
        // for page 2.
        currentPage++;
        loadUnusedCoupons();
    }

    @Override
    public void onClick(View view) {
        // Reloads without resetting currentPage, so the tap retries whichever page was last
        // requested.
        if (view.getId() == R.id.empty_img) {
            loadUnusedCoupons();
        }
    }
}

/*
 * Shows one paged list of market coupons for the current market user, requested by POST with type
 * "4" and 12 rows per page. onViewCreated builds the list and adapter, registers the listeners and
 * sends the first request. A refresh gesture resets to page 1, the adapter's load-more callback
 * moves to the next page, and tapping the empty or error image asks for the current page again. A
 * single response handler replaces or extends the rows, decides whether further pages may be
 * requested, and toggles the list, the animated progress image, the empty image and the error
 * image, with currentPage as the state these paths share.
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
import com.jaldenex.property.activities.homepage.ItemDividerDecoration;
import com.jaldenex.property.adapters.CouponListAdapter2;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.base.BaseFragment;
import com.jaldenex.property.entities.market.MarketMyCouponResponse;
import com.jaldenex.property.network.MyRequestQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment about market coupons compose the coupons list
 */
public class MarketCouponFragment3 extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener{

    /**
     * Bundle keys that newInstance writes and onCreate reads.
     */
    private static final String EXTRA_TYPE = "extra_type";
    private static final String EXTRA_TYPE_ID = "extra_type_id";

    public static final String FROM = "FROM";
    public static final String TAG = "MarketCouponFragment1";
    /**
     * Static, so every instance of this class sees the same value; set through setSelectType.
     */
    private static int mPosition;
    public static String[] TYPE = new String[]{"0", "1", "2"};

    private boolean hasLoaded = false;

    /**
     * Remain null when no arguments were supplied.
     */
    private String mTypeId;
    private String mType;

    /**
     * Filled by ButterKnife.bind in onCreateView; null before that call.
     */
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.empty_img)
    ImageView emptyView;

    @Bind(R.id.progress_img)
    ImageView progressImg;

    @Bind(R.id.swiprefresh_view)
    SwipeRefreshLayout swiprefreshView;

    private Gson gson;
    private MyRequestQueue requestQueue;
    /**
     * Captured from the progress image background in onShowLoadingView so onLoadingComplete stops
     * the same animation; null before the first load.
     */
    private AnimationDrawable animationDrawable;
    private CouponListAdapter2 couponAdapter;

    /**
     * Sent as user_id; left null when the application has no market user id.
     */
    private String marketUserId;

    /**
     * One-based page sent with each request; 1 makes the response replace the rows, higher values
     * make it add to them.
     */
    private int currentPage = 1;
    /**
     * Parsed from the response's pages string, with an empty or null string counted as 0.
     */
    private int totalPages;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the fragment was created without newInstance.
        if (getArguments() != null) {
            mTypeId = getArguments().getString(EXTRA_TYPE_ID);
            mType = getArguments().getString(EXTRA_TYPE);
        }
    }

    public static void setSelectType(int pos) {
        mPosition = pos;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onCreateView has already run, so the bound views are available. initView must precede
        // bindListener, which registers on the adapter that initView creates, and the first
        // loadCoupons comes last so the adapter exists before any response.
        gson = new Gson();
        requestQueue = MyRequestQueue.getInstance(getActivity().getApplicationContext());

        if (null != RedSunApplication.getInstance().getMarketUserInfoId()) {
            marketUserId = RedSunApplication.getInstance().getMarketUserInfoId();
        }

        initView();
        bindListener();
        loadCoupons();

    }

    private void bindListener(){
        swiprefreshView.setOnRefreshListener(this);
        emptyView.setOnClickListener(this);
        couponAdapter.setOnLoadMoreListener(this);
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new ItemDividerDecoration(getActivity()));

        // The adapter starts with no rows and only the response handler fills it; "4" matches the
        // type sent in getParams.
        couponAdapter = new CouponListAdapter2(new ArrayList<MarketMyCouponResponse.ListBean>(), "4");
        recyclerView.setAdapter(couponAdapter);
    }

    private void loadCoupons() {
        final int page = currentPage;
        // Progress becomes visible before the request is queued; both callbacks hide it.
        onShowLoadingView();

        final String url = UrlConstants.MarketUrls.OBTAIN_UNUSED_COUPON;

        Log.i(TAG, "obtainUnUsedCoupon: " + url);

        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Both callbacks clear the progress image and the refresh spinner, so no
                        // outcome leaves the screen in a loading state.
                        onLoadingComplete();
                        swiprefreshView.setRefreshing(false);

                        MarketMyCouponResponse couponResponse = gson.fromJson(response,
                                MarketMyCouponResponse.class);
                        // Status must equal the string "true"; otherwise, or when parsing yields
                        // null, the error view replaces the list.
                        if (couponResponse != null && "true".equals(couponResponse.getStatus())) {
                            // For example pages "3" gives 3, and "" or null gives 0.
                            totalPages = Integer.parseInt(TextUtils.isEmpty(couponResponse.getPages())
                                    ? "0" : couponResponse.getPages());

                            // Null data clears only the loading state; the current rows stay.
                            if (null != couponResponse.getData()) {
                                List<MarketMyCouponResponse.ListBean> listBeanList = couponResponse.getData();
                                if (listBeanList != null && listBeanList.size() > 0) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);

                                    // The first page, from the initial load or a refresh, replaces
                                    // the rows; later pages go to addData. page is the one this request
                                    // asked for, whatever currentPage holds when it answers.
                                    if (page == 1) {
                                        couponAdapter.setNewData(listBeanList);
                                    } else {
                                        couponAdapter.addData(listBeanList);
                                    }

                                    // Matches the size of 12 sent in getParams: a full page of 12
                                    // keeps load-more on, a page of 5 turns it off. With exactly
                                    // 12 coupons, page 2 comes back empty and the branch below
                                    // turns it off.
                                    if (listBeanList.size() >= 12) {
                                        couponAdapter.setEnableLoadMore(true);
                                    } else {
                                        couponAdapter.setEnableLoadMore(false);
                                    }
                                    // Runs after every non-empty page so the adapter ends its
                                    // loading-more state.
                                    couponAdapter.loadMoreComplete();
                                } else {
                                    // Empty on page 1 shows the empty image; empty on a later page
                                    // keeps the existing rows and just stops load-more.
                                    if (page == 1) {
                                        recyclerView.setVisibility(View.GONE);
                                        emptyView.setImageResource(R.drawable.market_empty_img);
                                        emptyView.setVisibility(View.VISIBLE);
                                    } else {
                                        couponAdapter.setEnableLoadMore(false);
                                        couponAdapter.loadMoreComplete();
                                    }
                                }
                            }
                        } else {
                            onShowErrorView();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError er) {
                // A failed later page goes back to the page before it, and its footer offers to
                // ask for it again.
                if (page > 1) {
                    currentPage = page - 1;
                    couponAdapter.loadMoreFail();
                }
                onLoadingComplete();
                swiprefreshView.setRefreshing(false);

                // The text comes from showErrorMsg; the rows already shown stay in place.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), showErrorMsg(er), Toast.LENGTH_SHORT).show();
                Log.i(TAG, "onErrorResponse: " + er);
            }
        }) {
            // Volley calls this when it builds the form body after queuing; it sends the page this
            // request was built for.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("user_id", marketUserId);
                map.put("type", "4");
                map.put("currentPage", page + "");
                // Page size; the 12-row threshold in the response handler must stay equal to it.
                map.put("size", "12");
                Log.i(TAG, "getParams: " + map.toString());
                return map;
            }
        };
        requestQueue.addToRequestQueue(request);
    }

    /**
     * Replaces every row at once, or shows the empty image when the list is null or empty.
     */
    private void showData(List<MarketMyCouponResponse.ListBean> listBeans) {
        if (listBeans != null && listBeans.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            couponAdapter.setNewData(listBeans);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the error image into the empty image view; its click listener stays, so tapping it
     * retries.
     */
    private void onShowErrorView() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setImageResource(R.drawable.error_img);
        recyclerView.setVisibility(View.GONE);
        progressImg.setVisibility(View.GONE);
    }

    private void onLoadingComplete() {
        emptyView.setVisibility(View.GONE);
        // Guarded since animationDrawable stays null until onShowLoadingView runs.
        if (animationDrawable != null && animationDrawable.isRunning())
            animationDrawable.stop();
        progressImg.setVisibility(View.GONE);
    }

    private void onShowLoadingView() {
        progressImg.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // progress_img needs an AnimationDrawable background, otherwise this cast throws
        // ClassCastException.
        animationDrawable = (AnimationDrawable) progressImg.getBackground();
        if (!animationDrawable.isRunning())
            animationDrawable.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market_coupon_list, container, false);
        // Fills the @Bind fields that onViewCreated then uses.
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Puts id and type into the arguments so onCreate reads them, also when the system recreates
     * the fragment.
     */
    public static MarketCouponFragment3 newInstance(String id, String type) {
        MarketCouponFragment3 fragment = new MarketCouponFragment3();
        Bundle args = new Bundle();
        args.putString(EXTRA_TYPE_ID, id);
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
        // Resets to page 1 so the response replaces the rows; load-more is switched back on
        // because a short page earlier may have disabled it.
        currentPage = 1;
        loadCoupons();
        couponAdapter.setEnableLoadMore(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Increments before loadCoupons so getParams asks for the following page, for example 3
        // after 2.
        currentPage++;
        loadCoupons();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.empty_img:
                // Retries using the current value of currentPage.
                loadCoupons();
                break;
        }
    }

}

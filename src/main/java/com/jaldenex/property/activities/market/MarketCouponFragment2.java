/*
 * Shows one paged list of market coupons for the current market user, requested by POST with type
 * "3" and 12 rows per page. onViewCreated sets up the list and adapter, wires the listeners, then
 * sends the first request. Pull-to-refresh resets to page 1, the adapter's load-more callback
 * advances the page, and a tap on the empty or error image repeats the current page. One response
 * handler replaces or extends the rows, decides whether more pages may be requested, and switches
 * between the list, the animated progress image, the empty image and the error image, with
 * currentPage as the state shared by all these paths.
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
public class MarketCouponFragment2 extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener{

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String EXTRA_TYPE = "extra_type";
    private static final String EXTRA_TYPE_ID = "extra_type_id";

    public static final String FROM = "FROM";
    public static final String TAG = "MarketCouponFragment1";
    /**
     * Static, so one value is shared by every instance of this class; written by setSelectType.
     */
    private static int mPosition;
    public static String[] TYPE = new String[]{"0", "1", "2"};

    private boolean hasLoaded = false;

    /**
     * Both stay null when the fragment has no arguments.
     */
    private String mTypeId;
    private String mType;

    /**
     * These four fields are filled by ButterKnife.bind in onCreateView and are null before it
     * runs.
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
     * Taken from the progress image background in onShowLoadingView so onLoadingComplete can stop
     * the same animation; null until the first load.
     */
    private AnimationDrawable animationDrawable;
    private CouponListAdapter2 couponAdapter;

    /**
     * Sent as user_id; stays null when the application holds no market user id.
     */
    private String marketUserId;

    /**
     * One-based page number sent with each request; 1 means the response replaces the list,
     * anything larger means it is added after the rows already shown.
     */
    private int currentPage = 1;
    /**
     * Set from the response's pages string; an empty or null string counts as 0.
     */
    private int totalPages;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built without newInstance.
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

        // Runs after onCreateView, so the bound views exist here. initView must come before
        // bindListener, which registers on the adapter that initView creates, and loadCoupons
        // comes last so the adapter is ready when the response lands.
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

        // The adapter starts empty and is filled only by the response handler; "3" matches the
        // type sent in getParams.
        couponAdapter = new CouponListAdapter2(new ArrayList<MarketMyCouponResponse.ListBean>(), "3");
        recyclerView.setAdapter(couponAdapter);
    }

    private void loadCoupons() {
        final int page = currentPage;
        // Progress is shown before queuing; both callbacks hide it again.
        onShowLoadingView();

        final String url = UrlConstants.MarketUrls.OBTAIN_UNUSED_COUPON;

        Log.i(TAG, "obtainUnUsedCoupon: " + url);

        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Success and error both hide the progress image and stop the refresh
                        // spinner, so neither path leaves the screen stuck in a loading state.
                        onLoadingComplete();
                        swiprefreshView.setRefreshing(false);

                        MarketMyCouponResponse couponResponse = gson.fromJson(response,
                                MarketMyCouponResponse.class);
                        // Status is compared as the string "true"; a null parse result or any
                        // other status shows the error view instead of the list.
                        if (couponResponse != null && "true".equals(couponResponse.getStatus())) {
                            // For example pages "5" gives 5, while "" or null gives 0.
                            totalPages = Integer.parseInt(TextUtils.isEmpty(couponResponse.getPages())
                                    ? "0" : couponResponse.getPages());

                            // With null data only the loading state is cleared and the list keeps
                            // its current rows.
                            if (null != couponResponse.getData()) {
                                List<MarketMyCouponResponse.ListBean> listBeanList = couponResponse.getData();
                                if (listBeanList != null && listBeanList.size() > 0) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);

                                    // Page 1 (first load or refresh) replaces the rows; later
                                    // pages are handed to addData. page is the one this request asked
                                    // for, whatever currentPage holds by the time it answers.
                                    if (page == 1) {
                                        couponAdapter.setNewData(listBeanList);
                                    } else {
                                        couponAdapter.addData(listBeanList);
                                    }

                                    // 12 is the page size sent in getParams, so a full page means
                                    // another may exist: 12 rows keep load-more on, 7 rows turn it
                                    // off. With exactly 24 coupons, page 3 comes back empty and
                                    // the branch below turns it off.
                                    if (listBeanList.size() >= 12) {
                                        couponAdapter.setEnableLoadMore(true);
                                    } else {
                                        couponAdapter.setEnableLoadMore(false);
                                    }
                                    // Called on every non-empty page so the adapter leaves its
                                    // loading-more state.
                                    couponAdapter.loadMoreComplete();
                                } else {
                                    // An empty first page shows the empty image; an empty later
                                    // page keeps the rows already shown and only stops further
                                    // load-more.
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

                // The message text comes from showErrorMsg; the list keeps the rows it already
                // had.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), showErrorMsg(er), Toast.LENGTH_SHORT).show();
                Log.i(TAG, "onErrorResponse: " + er);
            }
        }) {
            // Volley calls this when it builds the form body, after the request is queued; it sends
            // the page this request was built for.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("user_id", marketUserId);
                map.put("type", "3");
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
     * Replaces all rows at once, or shows the empty image for a null or empty list.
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
     * Swaps the empty image's drawable for the error image; the image keeps its click listener, so
     * a tap retries the request.
     */
    private void onShowErrorView() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setImageResource(R.drawable.error_img);
        recyclerView.setVisibility(View.GONE);
        progressImg.setVisibility(View.GONE);
    }

    private void onLoadingComplete() {
        emptyView.setVisibility(View.GONE);
        // Guarded because animationDrawable is null until onShowLoadingView has run.
        if (animationDrawable != null && animationDrawable.isRunning())
            animationDrawable.stop();
        progressImg.setVisibility(View.GONE);
    }

    private void onShowLoadingView() {
        progressImg.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // progress_img must have an AnimationDrawable background, or this cast throws
        // ClassCastException.
        animationDrawable = (AnimationDrawable) progressImg.getBackground();
        if (!animationDrawable.isRunning())
            animationDrawable.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market_coupon_list, container, false);
        // Fills the @Bind fields; onViewCreated relies on them.
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Stores id and type in the arguments so onCreate can read them back, including after the
     * system recreates the fragment.
     */
    public static MarketCouponFragment2 newInstance(String id, String type) {
        MarketCouponFragment2 fragment = new MarketCouponFragment2();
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
        // Back to page 1 so the response replaces the list; load-more is re-enabled because an
        // earlier short page may have turned it off.
        currentPage = 1;
        loadCoupons();
        couponAdapter.setEnableLoadMore(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before loadCoupons so getParams sends the next page, for example 2 after 1.
        currentPage++;
        loadCoupons();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.empty_img:
                // Retries with whatever currentPage currently holds.
                loadCoupons();
                break;
        }
    }

}

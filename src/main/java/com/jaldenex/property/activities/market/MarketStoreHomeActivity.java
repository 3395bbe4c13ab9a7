/*
 * Shows one store's home screen. On creation it reads the store id from the launching intent and
 * builds a two-column product grid whose header holds a banner slider, a coupon strip and a
 * group-buy grid. It then fires four independent Volley POST requests, whose Gson-parsed replies
 * fill those areas. All requests read storeId and userId, so initView must run before any load
 * method, and the request queue and Gson instance must exist before the first request is queued.
 * Later taps go through onClick, the item-touch listeners and onSliderClick, which open other
 * screens with the store id or a goods id; favoriteFlag, set from the store-info reply, decides
 * which request toggleCollect sends.
 */
package com.jaldenex.property.activities.market;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.github.library.BaseQuickAdapter;
import com.jaldenex.property.R;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.activities.common.BrowserWebViewActivity;
import com.jaldenex.property.activities.homepage.ItemDividerDecoration;
import com.jaldenex.property.activities.login.LoginActivity;
import com.jaldenex.property.adapters.CouponAdapter;
import com.jaldenex.property.adapters.GroupBuyAdapter;
import com.jaldenex.property.adapters.MarketGoodsAdapter2;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.common.DrillIntentProvider;
import com.jaldenex.property.entities.market.MarketProdResponse;
import com.jaldenex.property.entities.market.MarketStoreCouponResponse;
import com.jaldenex.property.entities.market.MarketStoreInfoResponse;
import com.jaldenex.property.image.ImageLoadUtil;
import com.jaldenex.property.network.MyRequestQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 店铺首页
 */
public class MarketStoreHomeActivity extends XTActionBarActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener
        , BaseSliderView.OnSliderClickListener, BaseQuickAdapter.RequestLoadMoreListener, PageLoadCallback,DrillIntentProvider {
    public static final String TAG = MarketStoreHomeActivity.class.getSimpleName();
    /**
     * Intent key for the store id: initView reads it, and it is written back when opening the
     * search, category and coupon-list screens and by makeDrillIntent.
     */
    public static final String EXTRA_STORE_ID = "extra_store_id";
    public static final String EXTRA_KEY_WORD = "extra_key_word";
    /**
     * Bundle key under which setupBanners stores each slide's StoreSlide, so onSliderClick can
     * recover the tapped slide.
     */
    private static final String EXTRA_BANNER = "extra_banner";
    /**
     * Cached login state, read in onCreate and refreshed in onRestart; onClick uses it to choose
     * between sending the collect request and opening login.
     */
    private boolean loggedIn;
    private String userId;
    /**
     * Store id from the launching intent; if the extra is absent it stays null and is still put
     * into every request's params.
     */
    private String storeId;
    private MyRequestQueue requestQueue;
    /**
     * Phone from the store-info reply; while it is null or empty, the dial action in onClick uses
     * the fixed fallback number instead.
     */
    private String storePhone;
    /**
     * "1" shows the collected icon and "0" selects the collect request; set from the store-info
     * reply and flipped by each successful collect request.
     */
    private String favoriteFlag;
    /**
     * Slides from the last store-info reply; setupBanners iterates this list, so it is only called
     * when the list is non-empty.
     */
    private List<MarketStoreInfoResponse.BaseBean.StoreSlide> storeSlides;
    /**
     * Found in the inflated header rather than bound by Butter Knife, because the header is not
     * part of the activity layout.
     */
    SliderLayout sliderLayout;

    RecyclerView couponRecyclerView;
    RecyclerView groupBuyRecyclerView;

    /**
     * Adapters are created empty in initView and filled by the response listeners, which call
     * setNewData on them.
     */
    private  MarketGoodsAdapter2 productAdapter;
    private  GroupBuyAdapter groupBuyAdapter;
    private  CouponAdapter couponAdapter;


    @Bind(R.id.goback_iv)
    ImageView gobackIv;
    @Bind(R.id.attention_search_edit)
    TextView attentionSearchEdit;
    @Bind(R.id.store_iv)
    ImageView storeIv;

    @Bind(R.id.sort_type_iv)
    ImageView sortTypeIv;
    @Bind(R.id.store_name_tv)
    TextView storeNameTv;
    @Bind(R.id.store_phone_iv)
    ImageView storePhoneIv;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.swiprefresh_view)
    SwipeRefreshLayout swiprefreshView;
    @Bind(R.id.collect_iv)
    ImageView collectIv;

    /**
     * Shared by every response listener; created in onCreate before any request is queued.
     */
    private com.google.gson.Gson gson;
    /**
     * Page of goods sent as currentPage; onLoadMoreRequested increments it before reloading goods
     * and onRefresh sets it back to 1.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the @Bind views exist; initView then
        // configures them.
        setXTContentView(R.layout.activity_market_store_home);
        ButterKnife.bind(this);
        loggedIn = RedSunApplication.getInstance().isLogin();
        // initView reads storeId and creates the adapters the response listeners use, so it must
        // come before the load calls.
        initView();
        setStatusBarDrawable(getResources().getDrawable(R.color.market_theme_color));
        userId = RedSunApplication.getInstance().getMarketUserInfoId();
        gson = new com.google.gson.Gson();
        // The four loads run in parallel and may finish in any order; each touches only its own
        // views, except that the goods and store-info replies both stop the refresh spinner.
        requestQueue = MyRequestQueue.getInstance(getApplicationContext());
        loadStoreGoods();
        loadGroupBuyGoods();
        loadStoreInfo();
        loadCoupons();
        // Click and refresh listeners are attached only after the requests are queued.
        bindListener();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshed when returning, for example from the login screen opened by a collect tap, so
        // the next tap sends the request; favoriteFlag is not refetched here.
        loggedIn = RedSunApplication.getInstance().isLogin();
        userId = RedSunApplication.getInstance().getMarketUserInfoId();
        Log.i(TAG, "onRestart: ");
    }

    @Override
    public Intent makeDrillIntent(String parameter) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_STORE_ID,parameter);
        return intent;
    }

    /**
     * 商家拼团商品
     */
    private void loadGroupBuyGoods() {
        // Posts storeId to the group-buy endpoint and gives the reply's goods list to the
        // group-buy grid; a null reply or null data leaves the grid unchanged.
        String groupBuyUrl = UrlConstants.MarketUrls.GOODS_GROUPBUY;
        Log.i(TAG, "obtainHotData: " + groupBuyUrl);
        StringRequest groupBuyRequest = new StringRequest(Request.Method.POST, groupBuyUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                MarketProdResponse groupBuyResponse = gson.fromJson(response, MarketProdResponse.class);
                System.out.println("-------------------------------------");
                if (groupBuyResponse != null && groupBuyResponse.getData() != null) {
                    List<MarketProdResponse.BaseBean.ListBean> goodsList = groupBuyResponse.getData().getGoodsList();
                    groupBuyAdapter.setNewData(goodsList);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are shown to the user and logged; the grid keeps its previous items.
                showErrorMsg(error);
                Log.i(TAG, "onErrorResponse: " + error);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the POST body, so storeId is read at send
                // time, not when the request is created.
                Map<String, String> params = new HashMap<String, String>();
                params.put("storeId", storeId);
                Log.i(TAG, "getParams: " + params.toString());
                return params;
            }
        };
        requestQueue.addToRequestQueue(groupBuyRequest);
    }



    /**
     * 加载商家商品
     */
    private void loadStoreGoods() {
        // Both listeners below call onLoadingComplete and stop the swipe spinner, so neither
        // success nor failure leaves them showing.
        onShowLoadingView();
        String storeGoodsUrl = UrlConstants.MarketUrls.GOODS_STORE;
        Log.i(TAG, "obtainLikeDataFirst: " + storeGoodsUrl);
        StringRequest storeGoodsRequest = new StringRequest(Request.Method.POST, storeGoodsUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                onLoadingComplete();
                swiprefreshView.setRefreshing(false);
                MarketProdResponse storeGoodsResponse = gson.fromJson(response, MarketProdResponse.class);
                System.out.println("-------------------------------------");
                if (storeGoodsResponse != null && storeGoodsResponse.getData() != null) {
                    List<MarketProdResponse.BaseBean.ListBean> goodsList = storeGoodsResponse.getData().getGoodsList();
                    // Page 1 (the first load and pull-to-refresh) replaces the list; a later page
                    // from load-more is appended, and an empty one ends load-more.
                    if (pageNo == 1) {
                        productAdapter.setNewData(goodsList);
                    } else if (goodsList == null || goodsList.isEmpty()) {
                        productAdapter.loadMoreEnd();
                    } else {
                        productAdapter.addData(goodsList);
                        productAdapter.loadMoreComplete();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onLoadingComplete();
                swiprefreshView.setRefreshing(false);
                Log.i(TAG, "onErrorResponse: " + error);
                showErrorMsg(error);
                // A failed later page goes back to the page before it, and its footer offers to
                // ask for it again.
                if (pageNo > 1) {
                    pageNo--;
                    productAdapter.loadMoreFail();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("storeId", storeId);
                params.put("currentPage", pageNo + "");
                Log.i(TAG, "getParams: " + params.toString());
                return params;
            }
        };
        requestQueue.addToRequestQueue(storeGoodsRequest);
    }
    /**
     * 加载店铺优惠券
     */
    private void loadCoupons() {
        // Shows at most the first three of the store's coupons in the header strip, or hides the
        // strip when the list is null or empty; errors are only logged and leave the strip as it
        // was.
        String couponsUrl = UrlConstants.MarketUrls.STORE_COUPPON;
        Log.i(TAG, "obtainStoreCoupon: " + couponsUrl);
        StringRequest couponRequest = new StringRequest(Request.Method.POST, couponsUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                MarketStoreCouponResponse couponResponse = gson.fromJson(response, MarketStoreCouponResponse.class);

                if (couponResponse != null && couponResponse.getData() != null) {
                    List<MarketStoreCouponResponse.BaseBean> coupons = couponResponse.getData();
                    List<MarketStoreCouponResponse.BaseBean> filters = new ArrayList<>();
                    if (coupons != null && coupons.size() > 0) {
                        couponRecyclerView.setVisibility(View.VISIBLE);
                        // Example: with five coupons, filters gets indexes 0, 1 and 2 and the
                        // strip shows three cells; with three or fewer coupons the list is passed
                        // on unchanged.
                        if (coupons.size() > 3) {
                            filters.add(coupons.get(0));
                            filters.add(coupons.get(1));
                            filters.add(coupons.get(2));
                            couponAdapter.setNewData(filters);
                        } else {
                            couponAdapter.setNewData(coupons);
                        }
                    } else {
                        couponRecyclerView.setVisibility(View.GONE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(TAG, "onErrorResponse: " + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("storeId", storeId);
                // Unlike the goods requests, the coupon request also sends userId.
                params.put("userId", userId);
                Log.i(TAG, "getParams: " + params.toString());
                return params;
            }
        };
        requestQueue.addToRequestQueue(couponRequest);
    }

    /**
     * Fetches store details and fills the name, logo, banners, phone and collect icon; it also
     * stops the swipe spinner on success or failure.
     */
    private void loadStoreInfo() {
        String storeInfoUrl = UrlConstants.MarketUrls.STORE_DETAIL;
        Log.i(TAG, "obtainStoreDetail: " + storeInfoUrl);
        StringRequest storeInfoRequest = new StringRequest(Request.Method.POST, storeInfoUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                swiprefreshView.setRefreshing(false);
                MarketStoreInfoResponse storeInfoResponse = gson.fromJson(response, MarketStoreInfoResponse.class);
                System.out.println("-------------------------------------");
                if (storeInfoResponse != null && storeInfoResponse.getData() != null) {
                    MarketStoreInfoResponse.BaseBean baseBean = storeInfoResponse.getData();
                    storeNameTv.setText(baseBean.getStore_name());
                    ImageLoadUtil.loadImage(baseBean.getStore_logo(),storeIv);

                    storeSlides = baseBean.getStoreSlide();
                    // Banners are rebuilt only for a non-empty slide list; otherwise the slider
                    // keeps whatever it already shows.
                    if (storeSlides != null && storeSlides.size() > 0) {
                       setupBanners();
                    }
                    storePhone = baseBean.getStore_telphone();
                    favoriteFlag = baseBean.getFavorite();
                    // Only the exact string "1" shows the collected icon; any other value, null
                    // included, shows the uncollected one.
                    if ("1".equals(favoriteFlag)) {
                        collectIv.setImageResource(R.mipmap.ic_collected);
                    } else {
                        collectIv.setImageResource(R.mipmap.ic_collect);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swiprefreshView.setRefreshing(false);
                showErrorMsg(error);
                Log.i(TAG, "onErrorResponse: " + error);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // This endpoint takes user_id and id as keys, with type fixed to "0".
                params.put("user_id", userId);
                params.put("id", storeId);
                params.put("type", "0");
                Log.i(TAG, "getParams: " + params.toString());
                return params;
            }
        };
        requestQueue.addToRequestQueue(storeInfoRequest);
    }

    /**
     * Adds one slider view per StoreSlide, each with the default image for loading and failure,
     * centre-crop scaling and its slide stored in a new bundle under EXTRA_BANNER for
     * onSliderClick to read back.
     */
    private void setupBanners() {
        sliderLayout.removeAllSliders();
        for (MarketStoreInfoResponse.BaseBean.StoreSlide ad : storeSlides) {
            DefaultSliderView sliderView = new DefaultSliderView(this);
            sliderView.image(ad.getImage())
                    .empty(R.drawable.default_banner_image)
                    .error(R.drawable.default_banner_image)
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(this);
            sliderView.bundle(new Bundle());
            sliderView.getBundle()
                    .putSerializable(EXTRA_BANNER, ad);
            sliderLayout.addSlider(sliderView);
        }
    }


    /**
     * 收藏或取消收藏店铺
     */
    private void toggleCollect() {
        String url = null;
        // The cancel request is sent only when favoriteFlag is exactly "1"; any other value,
        // including null before the store-info reply arrives, sends the collect request.
        if (!"1".equals(favoriteFlag)) {
            url = UrlConstants.MarketUrls.COLLECT;
        } else {
            url = UrlConstants.MarketUrls.COLLECT_CNACEL;
        }
        Log.i(TAG, "collectProd: " + url);
        StringRequest collectRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The reply body is not inspected: any successful response flips favoriteFlag,
                // swaps the icon and shows a toast.
                if ("1".equals(favoriteFlag)) {
                    favoriteFlag = "0";
                    collectIv.setImageResource(R.mipmap.ic_collect);
                    Toast.makeText(MarketStoreHomeActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();

                } else {
                    favoriteFlag = "1";
                    collectIv.setImageResource(R.mipmap.ic_collected);
                    Toast.makeText(MarketStoreHomeActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only a log entry is written, so the flag and icon stay unchanged.
                Log.i(TAG, "onErrorResponse: " + error);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("type_id", storeId);
                params.put("user_id", userId);
                params.put("follow_type", "1");
                Log.i(TAG, "getParams: " + params.toString());
                return params;
            }
        };
        requestQueue.addToRequestQueue(collectRequest);
    }



    @Override
    protected void onResume() {
        super.onResume();
        if (sliderLayout != null) {
            sliderLayout.startAutoCycle();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (sliderLayout != null) {
            sliderLayout.startAutoCycle();
        }
    }


    /**
     * Called once from initView: default transformer, indicator centred at the bottom, duration
     * 3000, indicator visible, then indicator colours from resources and 50 px of bottom padding.
     */
    private void setupSlider() {
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setDuration(3000);
        sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
        PagerIndicator pagerIndicator = sliderLayout.getPagerIndicator();
        // getPagerIndicator is guarded because it may return null, in which case colours and
        // padding are skipped.
        if (pagerIndicator != null) {
            pagerIndicator.setDefaultIndicatorColor(getResources().getColor(R.color.indicator_selected), getResources().getColor(R.color.indicator_unselected));
            pagerIndicator.setPadding(0, 0, 0, 50);
        }
    }


    private  void initView(){

        // Read first, because every request and every screen opened from here depends on storeId.
        storeId = getIntent().getStringExtra(EXTRA_STORE_ID);
        hideXTActionBar();
        // GridLayoutManager extends LinearLayoutManager, so the wider declared type still allows
        // setOrientation; the product grid has two columns.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new ItemDividerDecoration(this));
        productAdapter = new MarketGoodsAdapter2(new ArrayList<>(), "0");
        recyclerView.setAdapter(productAdapter);

        // Inflated without a parent and later added as the product adapter's header, so the
        // slider, coupons and group-buy grid scroll with the products.
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_market_store_header, null);
        sliderLayout = (SliderLayout) headerView.findViewById(R.id.slider);
        couponRecyclerView=(RecyclerView) headerView.findViewById(R.id.coupon_recycleview);
        groupBuyRecyclerView=(RecyclerView) headerView.findViewById(R.id.pintuan_recycle_view);
        setupSlider();


        // The group-buy grid uses four columns and the coupon strip uses three, matching its cap
        // of three coupons.
        LinearLayoutManager groupLayoutManager = new GridLayoutManager(this, 4);
        groupLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        groupBuyRecyclerView.setLayoutManager(groupLayoutManager);
        groupBuyRecyclerView.setHasFixedSize(true);
        groupBuyAdapter = new GroupBuyAdapter(new ArrayList<>(), "0");
        groupBuyRecyclerView.setAdapter(groupBuyAdapter);

        LinearLayoutManager couponLayoutManager = new GridLayoutManager(this, 3);
        couponLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        couponRecyclerView.setLayoutManager(couponLayoutManager);
        couponRecyclerView.setHasFixedSize(true);
        couponAdapter = new CouponAdapter(new ArrayList<>());
        couponRecyclerView.setAdapter(couponAdapter);
        // A tap on any coupon opens the full coupon list for this store, whatever its position.
        couponRecyclerView.addOnItemTouchListener(new com.github.library.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.i(TAG, "couponGridview----onItemClick: " + position);
                Intent intent = new Intent(MarketStoreHomeActivity.this, MarketStoreCouponsListActivity.class);
                intent.putExtra(EXTRA_STORE_ID, storeId);
                startActivity(intent);
            }
        });
        // The header is attached last, after its slider and inner lists are configured.
        productAdapter.addHeaderView(headerView);
    }
    private  void bindListener(){
        // The activity itself handles pull-to-refresh, load-more and taps, through onRefresh,
        // onLoadMoreRequested and onClick.
        swiprefreshView.setOnRefreshListener(this);
        productAdapter.setOnLoadMoreListener(this);
        gobackIv.setOnClickListener(this);
        sortTypeIv.setOnClickListener(this);
        storePhoneIv.setOnClickListener(this);
        attentionSearchEdit.setOnClickListener(this);
        collectIv.setOnClickListener(this);
        recyclerView.addOnItemTouchListener(new com.github.library.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item is cast to ListBean, and its goods id is passed to the detail
                // screen under extra_goods_id.
                MarketProdResponse.BaseBean.ListBean goods =(MarketProdResponse.BaseBean.ListBean) adapter.getItem(position);
                Intent intent=new Intent(MarketStoreHomeActivity.this,MarketProdDetailActivity.class);
                intent.putExtra("extra_goods_id",goods.getGoodsId());
                startActivity(intent);
            }
        });
        groupBuyRecyclerView.addOnItemTouchListener(new com.github.library.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Group-buy items use the same ListBean type and open the same detail screen.
                MarketProdResponse.BaseBean.ListBean goods =(MarketProdResponse.BaseBean.ListBean) adapter.getItem(position);
                Intent intent = new Intent(MarketStoreHomeActivity.this, MarketProdDetailActivity.class);
                intent.putExtra("extra_goods_id", goods.getGoodsId());
                startActivity(intent);
            }
        });




    }


    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    public void onReload() {
       loadStoreGoods();
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        loadStoreGoods();
        productAdapter.setEnableLoadMore(true);
    }

    @Override
    public void onLoadMoreRequested() {
        pageNo++;
        loadStoreGoods();

    }


    @Override
    public void onSliderClick(BaseSliderView slider) {
        Bundle extra = slider.getBundle();
        if (extra != null) {
            MarketStoreInfoResponse.BaseBean.StoreSlide ad = (MarketStoreInfoResponse.BaseBean.StoreSlide) extra.getSerializable(EXTRA_BANNER);
            if (ad != null) {
                Intent intent = new Intent(this, BrowserWebViewActivity.class);
                intent.putExtra("webview.title", "详情");
                intent.putExtra("webview.url", ad.getUrl());
                startActivity(intent);
            }
        }
    }

    /**
     * Returns true only when at least one child is visible, the last visible position is the
     * adapter's final position and scrolling has stopped; the layout manager must be a
     * LinearLayoutManager, which GridLayoutManager is.
     */
    public static boolean isVisBottom(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();
        //屏幕中最后一个可见子项的position
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        //当前屏幕所看到的子项个数
        int visibleItemCount = layoutManager.getChildCount();
        //当前RecyclerView的所有子项个数
        int totalItemCount = layoutManager.getItemCount();
        //RecyclerView的滑动状态
        int state = recyclerView.getScrollState();

        // Example: with 20 items, a last visible position of 19 and an idle state give true; the
        // same list while still flinging, or with 18 visible last, gives false.
        if (visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1 && state == recyclerView.SCROLL_STATE_IDLE) {
            return true;

        } else {
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Taps are routed by view id; ids without a listener attached in bindListener never reach
        // this switch.
        switch (view.getId()) {
            case R.id.goback_iv:
                finish();
                break;
            case R.id.attention_search_edit:
                intent = new Intent(this, MarketOrderSearchActivity.class);
                intent.putExtra("from", "store");
                intent.putExtra(EXTRA_STORE_ID, storeId);
                startActivity(intent);
                break;
            case R.id.sort_type_iv:
                intent = new Intent(this, MarketStoreCategrayActivity.class);
                intent.putExtra(EXTRA_STORE_ID, storeId);
                startActivity(intent);
                break;
            case R.id.collect_iv:
                // Guests are sent to login; onRestart refreshes loggedIn when they return, so the
                // next tap sends the request.
                if (loggedIn) {
                    toggleCollect();
                } else {
                    startActivity(LoginActivity.guestLoginIntent(this, "guest"));
                }
                break;
            case R.id.store_phone_iv:
                intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                // ACTION_DIAL only fills in the dialler and does not place the call; a null or
                // empty storePhone falls back to the fixed number.
                intent.setData(Uri.parse("tel:" + (TextUtils.isEmpty(storePhone) ? "4000000000" : storePhone)));
                startActivity(intent);
                break;
            case R.id.coupon_recycleview:
                intent = new Intent(this, MarketStoreCouponsListActivity.class);
                startActivity(intent);
                break;
        }
    }
}

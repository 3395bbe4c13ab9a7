/*
 * Shows a searchable, sortable product list for the market. It reads the keyword, category and
 * store id from the launching Intent and posts them, with the current sort and filter state, to
 * the goods-list endpoint, then puts the returned goods into the adapter. The sort tabs, search
 * button, pull-to-refresh, retry image and filter popup each change shared fields (orderBy,
 * keyWord, brandId, beginPrice, endPrice) and then call loadGoodsList, which reads those fields
 * when it builds the request parameters. A separate request supplies the filter popup's store
 * types and price ranges. Tapping an item first asks the server which detail screen fits that
 * goods id.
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
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.google.gson.Gson;
import com.jaldenex.property.R;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.activities.common.GridDividerItemDecoration;
import com.jaldenex.property.activities.common.SpaceItemDecoration;
import com.jaldenex.property.adapters.MarketGoodsAdapter2;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.common.CommunityToken;
import com.jaldenex.property.entities.ScreenEntity;
import com.jaldenex.property.entities.market.MarketActivityGoodsResponse;
import com.jaldenex.property.entities.market.MarketProdResponse;
import com.jaldenex.property.entities.market.MarketProdScreenResponse;
import com.jaldenex.property.image.AnalyticsUtil;
import com.jaldenex.property.image.SkinUtil;
import com.jaldenex.property.network.MyRequestQueue;
import com.jaldenex.property.views.ClearEditText;
import com.jaldenex.property.views.ScreenPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;



/**
 * Serves as its own click, refresh, page-reload and filter-selection listener, so every user
 * action arrives at a method of this class and works on the same fields.
 */
public class MarketProdListActivity extends XTActionBarActivity implements SwipeRefreshLayout.OnRefreshListener, OnClickListener, PageLoadCallback ,ScreenPopupWindow.ItemCallBack{

    public static final String TAG = MarketProdListActivity.class.getSimpleName();

    /**
     * 界面从哪跳转过来
     */
    public static final String EXTRA_FROM = "extra_from";
    /**
     * 商品分类标签ID，对应商品分类接口的”gc_id“
     */
    public static final String EXTRA_TYPE_ID = "extra_type_id";
    /**
     * 区域id
     */
    public static final String EXTRA_AREA_ID = "extra_area_id";
    /**
     * 搜索的关键字，对应商品列表接口的”goods_name“
     */
    public static final String EXTRA_KEY_WORD = "extra_key_word";
    /**
     * 搜索的类型
     */
    public static final String EXTRA_SEARCH_TYPE = "extra_search_type";
    /**
     * 店铺id
     */
    public final static String  EXTRA_STORE_ID = "extra_store_id";


    @Bind(R.id.back_iv)
    ImageView ivBack;
    @Bind(R.id.attention_search_edit)
    ClearEditText clearEt;
    @Bind(R.id.attention_search_bar)
    RelativeLayout attentionSearchBar;
    @Bind(R.id.empty_image)
    ImageView emptyImage;
    @Bind(R.id.search_tv)
    TextView searchTv;
    @Bind(R.id.valume_selector_text)
    TextView valumeSelectorText;
    @Bind(R.id.valume_selector_layout)
    FrameLayout valumeSelectorLayout;
    @Bind(R.id.price_selector_text)
    TextView priceSelectorText;
    @Bind(R.id.price_selector_layout)
    FrameLayout priceSelectorLayout;
    @Bind(R.id.baobei_tv)
    TextView baobeiTv;
    @Bind(R.id.composite_selector_text)
    TextView compositeSelectorText;
    @Bind(R.id.composite_selector_layout)
    FrameLayout compositeSelectorLayout;
    @Bind(R.id.sort_type_iv)
    ImageView sortTypeIv;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.swiprefresh_view)
    SwipeRefreshLayout swiprefreshView;
    @Bind(R.id.screen_selector_text)
    TextView screenSelectorText;
    @Bind(R.id.screen_selector_layout)
    FrameLayout screenSelectorLayout;
    @Bind(R.id.root_view)
    LinearLayout rootView;

    private InputMethodManager inputMethodManager;
    private List<String> priceRange;
    private List<String> screenZones;
    private List<String> searchTypes;
    private String marketUserId;
    private ScreenPopupWindow screenPopup;

    private MyRequestQueue requestQueue;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private GridDividerItemDecoration itemDecoration;
    private SpaceItemDecoration spacingDecoration;
    private String from;
    private String unusedTextA;
    private String categoryId;
    private String areaId;
    private String keyWord;
    private String unusedTextB;
    private MarketGoodsAdapter2 adapter;
    private com.jaldenex.property.common.CommunityToken communityToken;
    private Gson gson;

    /**
     * Store types and price ranges from the filter endpoint. Both stay null until the response to
     * loadFilterData arrives, and onClick hands the popup whatever they hold at that moment.
     */
    private List<MarketProdScreenResponse.BaseBean.ListBean> storeTypes;
    private String[] sortOrders = {"desc","asc"};

    /**
     * Tap counters for the sort tabs. They start at 1, and an odd count draws the down arrow in
     * gray while an even count draws the up arrow in the theme color.
     */
    private int compositeClickCount = 1;
    private int volumeClickCount = 1;
    private int priceClickCount = 1;
    /**
     * Tracks which layout manager the list is using; false matches the two-column grid that
     * initView installs.
     */
    private boolean isLinearLayout = false;
    /**
     * Sort code sent as the orderBy parameter, and null is sent as an empty string. The price tab
     * sets "1" or "2", the volume tab sets "3" and the composite tab sets it back to null.
     */
    private String orderBy = null;
    /**
     * Filter values chosen in the popup. brandId is sent as storeType, and the two prices are sent
     * only when they are non-empty.
     */
    private String brandId;
    private String beginPrice;
    private String endPrice;
    /**
     * Never changed here, so every load asks for the first page with max 12 goods.
     */
    private int beginIndex = 1;
    private String status = "refresh";
    /**
     * Replaced in initView by the Intent extra, which is null when the caller gave no store id;
     * loadGoodsList then sends an empty goods_store_id.
     */
    private String storeId = "";



    /**
     * The order of calls matters. Views must be bound before initView uses them. initView must
     * read the Intent extras and create the adapter before loadGoodsList runs, and it must create
     * screenPopup before bindListener attaches a dismiss listener to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_market_pro_list);
        ButterKnife.bind(this);
        hideXTActionBar();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        requestQueue = MyRequestQueue.getInstance(getApplicationContext());
        gson = new Gson();
        marketUserId = RedSunApplication.getInstance().getMarketUserInfoId();
        initView();
        from = this.getIntent().getStringExtra(EXTRA_FROM);
        loadGoodsList();
        bindListener();
        loadFilterData();
    }

    /**
     * Posts with no parameters to the screen endpoint and keeps the store types and price ranges.
     * A failed request, or a response without data, leaves the earlier values in place, so the
     * popup may receive nulls.
     */
    private void loadFilterData() {
        String screenUrl = UrlConstants.MarketUrls.GOODS_SCREEN;
        Log.i(TAG, "HomeCategroy: "+screenUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, screenUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                MarketProdScreenResponse response = gson.fromJson(s, MarketProdScreenResponse.class);
                System.out.println("-------------------------------------"
                );
                if (response != null && response.getData() != null) {
                    storeTypes = response.getData().getStoreTypes();
                    priceRange = response.getData().getPriceRange();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i(TAG, "onErrorResponse: "+volleyError);
            }
        });

        requestQueue.addToRequestQueue(stringRequest);
    }

    /**
     * Sends taps on the search, sort, filter, layout and back controls to onClick, and
     * pull-to-refresh to onRefresh.
     */
    private void bindListener() {
        searchTv.setOnClickListener(this);

        compositeSelectorLayout.setOnClickListener(this);
        valumeSelectorLayout.setOnClickListener(this);
        priceSelectorLayout.setOnClickListener(this);
        screenSelectorLayout.setOnClickListener(this);

        sortTypeIv.setOnClickListener(this);

        swiprefreshView.setOnRefreshListener(this);

        // Looks up the tapped goods in this activity's own adapter, not in the adapter argument,
        // and passes its goods id to openGoodsDetail.
        recyclerView.addOnItemTouchListener(new com.github.library.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.github.library.BaseQuickAdapter adapter, View view, int position) {
                MarketProdResponse.BaseBean.ListBean item = MarketProdListActivity.this.adapter.getItem(position);

                openGoodsDetail(item.getGoodsId());
            }
        });

        // Every dismissal passes through here, including a tap outside the popup, so the window
        // dimming set by toggleScreenPopup is always undone.
        screenPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                screenPopup.dismiss();
                setBackgroundAlpha(1.0f);
            }
        });
    }

    //当页面活着的时候
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the event is recorded each time the screen becomes visible
        // again, not only when it is first created.
        AnalyticsUtil.trackEvent(this, "homepagecommunityapi", null, null);
    }

    //页面即将销毁
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Reads the launch extras. A missing extra leaves its field null, and loadGoodsList then
     * either leaves out that key or sends an empty string.
     */
    private void initView() {
        setStatusBarResource(R.color.market_theme_color);
        keyWord = this.getIntent().getStringExtra(EXTRA_KEY_WORD);
        categoryId = this.getIntent().getStringExtra(EXTRA_TYPE_ID);
        areaId = this.getIntent().getStringExtra(EXTRA_AREA_ID);
        storeId = this.getIntent().getStringExtra(EXTRA_STORE_ID);

        Log.i(TAG, "initView: mKeyWord==" + keyWord);
        if (!TextUtils.isEmpty(keyWord)) {
            clearEt.setText(keyWord);
            // Puts the cursor after the prefilled keyword so the user can keep typing.
            clearEt.setSelection(keyWord.length());
        }
        
        searchTypes = Arrays.asList(getResources().getStringArray(R.array.lease_center_release_rent_type_search));
        //筛选弹出框
        screenPopup = new ScreenPopupWindow(this);
        screenPopup.setItemCallBack(this);
        
        //网格的布局管理
        gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        itemDecoration = new GridDividerItemDecoration(this, SkinUtil.dip2px(this, 1), getResources().getColor(R.color.gray));

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        spacingDecoration = new SpaceItemDecoration(SkinUtil.dip2px(this, 10));

        // The grid is the starting layout. toggleLayoutType later swaps managers but leaves the
        // grid divider decoration attached.
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter starts empty and is given two item layouts to choose between.
        adapter = new MarketGoodsAdapter2(new ArrayList(), new int[]{R.layout.view_market_prod_v_item, R.layout.view_market_prod_h_item});
        recyclerView.setAdapter(adapter);
        ivBack.setOnClickListener(this);
    }

    /**
     * Asks the server for the goods' activity type before opening a screen. "0" opens
     * MarketProdDetailActivity with the id as extra_goods_id, "4" opens
     * MarketPinTuanDetailActivity with the same id as extra_rid, and any other type opens nothing.
     */
    private void openGoodsDetail(final String goodsId) {
        String requestUrl = UrlConstants.MarketUrls.CHECK_ACTIVITY_GOODS;
        Log.i(TAG, "checkActivityGoods: "+requestUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                MarketActivityGoodsResponse modelResponse = gson.fromJson(s, MarketActivityGoodsResponse.class);
                if (modelResponse == null || modelResponse.getData() == null) {
                    Toast.makeText(MarketProdListActivity.this, modelResponse == null ? "" : modelResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("0".equals(modelResponse.getData().getActivityType())) {
                    Intent intent = new Intent(MarketProdListActivity.this, MarketProdDetailActivity.class);
                    intent.putExtra("extra_goods_id", goodsId);
                    MarketProdListActivity.this.startActivity(intent);

                } else if ("4".equals(modelResponse.getData().getActivityType())) {
                    Intent intent = new Intent(MarketProdListActivity.this, MarketPinTuanDetailActivity.class);
                    intent.putExtra("extra_rid", goodsId);
                    MarketProdListActivity.this.startActivity(intent);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Shows Volley's error message to the user, and the tap then opens no screen.
                Toast.makeText(MarketProdListActivity.this, volleyError.getMessage(), Toast.LENGTH_SHORT).show();

                Log.i(TAG, "onErrorResponse: "+volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("goods_id",goodsId);
                return params;
            }
        };

        requestQueue.addToRequestQueue(stringRequest);
    }


    /**
     * Each call posts the whole current search state, and on success with goods it replaces the
     * adapter contents through setNewData rather than adding to them. For example, after a keyword
     * search with the price tab tapped once, the body holds begin=1, max=12, orderBy=1, goods_name
     * set to the keyword, and an empty goods_store_id when no store was given.
     */
    private void loadGoodsList() {
        final String goodsListUrl = UrlConstants.MarketUrls.GOODS_LIST;
        Log.i(TAG, "获取商品列表数据: "+goodsListUrl);
        // Both the success listener and the error listener call onLoadingComplete and stop the
        // refresh spinner, so neither path leaves a spinner running.
        onShowLoadingView();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, goodsListUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                onLoadingComplete();
                swiprefreshView.setRefreshing(false);
                MarketProdResponse response = gson.fromJson(s, MarketProdResponse.class);

                if (response == null || "true".equals(response.getStatus())){
                    if (response != null && response.getData()!= null) {
                        List<MarketProdResponse.BaseBean.ListBean> body = response.getData().getGoodsList();
                        // An empty or missing goods list swaps the list for the empty image, and
                        // the adapter keeps its earlier items.
                        if (body != null && body.size()>0) {
                            adapter.setNewData(body);
                            swiprefreshView.setVisibility(View.VISIBLE);
                            emptyImage.setVisibility(View.GONE);
                        } else {
                            showEmptyState();
                        }

                    }

                }else{
                    // Any status other than "true" shows the error image together with the
                    // server's message.
                    showErrorState();
                    Toast.makeText(MarketProdListActivity.this,response.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onLoadingComplete();
                swiprefreshView.setRefreshing(false);
                showErrorState();
                Log.i(TAG, "onErrorResponse: "+volleyError);

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley reads these values when it builds the request body, so the values sent
                // are those current at send time. A null category, brand or keyword leaves out its
                // key, while orderBy and goods_store_id are always sent, as an empty string when
                // null.
                Map<String, String> params = new HashMap<>();
                params.put("begin",beginIndex+"");
                if (categoryId != null) {
                    params.put("gc_id",categoryId);
                }
                params.put("max","12");
                if (orderBy != null) {
                    params.put("orderBy",orderBy);
                }else {
                    params.put("orderBy","");
                }
                if (brandId != null) {
                    params.put("storeType",brandId);
                }
                if (!TextUtils.isEmpty(beginPrice)){
                    params.put("begin_price",beginPrice);
                }
                if (!TextUtils.isEmpty(endPrice)){
                    params.put("end_price",endPrice);
                }
                if (keyWord != null) {
                    params.put("goods_name",keyWord);
                }
                if (storeId != null) {
                    params.put("goods_store_id",storeId);
                } else {
                    params.put("goods_store_id","");
                }

                Log.i(TAG, "getParams: "+params.toString());
                return params;
            }
        };

        requestQueue.addToRequestQueue(stringRequest);

    }

    //隐藏键盘
    void hideSoftKeyboard() {
        //如果软键盘是显示的
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // Hides the keyboard of the search box's window unless the window's soft input mode is
            // already set to hidden. HIDE_NOT_ALWAYS leaves a keyboard open if the user opened it
            // explicitly.
            inputMethodManager.hideSoftInputFromWindow(clearEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;

            case R.id.search_tv:
                // The text in the search box replaces the keyword from the Intent, so an empty box
                // sends goods_name as an empty string.
                keyWord = clearEt.getText().toString();
                loadGoodsList();
                hideSoftKeyboard();

                break;
            case R.id.sort_type_iv:
                toggleLayoutType();
                break;
            case R.id.composite_selector_layout:
                compositeClickCount++;
                updateCompositeSelector(true);
                // Clearing orderBy makes the next request send an empty sort code.
                orderBy = null;
                loadGoodsList();
                break;
            case R.id.valume_selector_layout:
                volumeClickCount++;
                updateVolumeSelector(true);
                // updateVolumeSelector runs first and may switch off the price tab. orderBy then
                // becomes "3", whichever arrow the volume tab shows.
                orderBy = "3";
                loadGoodsList();
                break;
            case R.id.price_selector_layout:
                priceClickCount++;
                // updatePriceSelector sets orderBy itself, which is why this branch does not set
                // it.
                updatePriceSelector(true);
                loadGoodsList();
                break;
            case R.id.screen_selector_layout:
                // Hands the popup the current filter lists each time it is opened, so lists that
                // arrive late still appear on a later opening.
                screenPopup.setData(storeTypes,priceRange);
                toggleScreenPopup();
                break;
        }

    }

    /**
     * Switches between one column (the linear manager with adapter layout type 4889) and two
     * columns (the grid manager with type 4888). The adapter is given its layout type before the
     * manager changes.
     */
    private void toggleLayoutType() {
        if (!isLinearLayout) { //单列
            //修改布局管理
            adapter.setLayoutType(4889);
            recyclerView.setLayoutManager(linearLayoutManager);
        } else {//双列
            adapter.setLayoutType(4888);
            recyclerView.setLayoutManager(gridLayoutManager);
            // Runs the adapter's attach hook again with the recycler view once the grid manager is
            // back in place.
            adapter.onAttachedToRecyclerView(recyclerView);
        }
        isLinearLayout = !isLinearLayout;
    }

    private void updateCompositeSelector(boolean isClick) {
        //如果当前是偶数
       if(compositeClickCount%2==0){
           compositeSelectorText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_market_arrow_up, 0);
           compositeSelectorText.setTextColor(getResources().getColor(R.color.market_theme_color));
           if(priceClickCount%2==0) {
               priceClickCount++;
               updatePriceSelector(false);
           }
           if(volumeClickCount%2==0) {
               volumeClickCount++;
               updateVolumeSelector(false);
           }

       }else{
           compositeSelectorText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_market_arrow_down, 0);
           compositeSelectorText.setTextColor(getResources().getColor(R.color.gray_535353));
       }
    }

    /**
     * The volume and price tabs exclude each other. For example, a volume tap takes the volume
     * count from 1 to 2 while price is at 2. Price is then bumped to 3 and redrawn inactive, and
     * because updatePriceSelector gets false, onClick is left to set orderBy to "3".
     */
    private void updateVolumeSelector(boolean isClick) {
        if(volumeClickCount%2==0){
            valumeSelectorText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_market_arrow_up,0);
            valumeSelectorText.setTextColor(getResources().getColor(R.color.market_theme_color));
            if(priceClickCount%2==0) {
                priceClickCount++;
                updatePriceSelector(false);
            }

        }else{
            valumeSelectorText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_market_arrow_down,0);
            valumeSelectorText.setTextColor(getResources().getColor(R.color.gray_535353));
        }

    }

    /**
     * An even count draws the price tab active, sets orderBy to "1" and switches off the volume
     * tab if it was active. An odd count draws it inactive and sets "2" only for a real tap. For
     * example, a first tap (1 to 2) gives "1" and a second tap (2 to 3) gives "2".
     */
    private void updatePriceSelector(boolean isClick) {
        if(priceClickCount%2==0){
            priceSelectorText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_market_arrow_up,0);
            priceSelectorText.setTextColor(getResources().getColor(R.color.market_theme_color));
            orderBy = "1";
            if(volumeClickCount%2==0){
                volumeClickCount++;
                updateVolumeSelector(false);
            }

        }else{
            priceSelectorText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_market_arrow_down,0);
            priceSelectorText.setTextColor(getResources().getColor(R.color.gray_535353));
            if(isClick){
                orderBy = "2";
            }

        }

    }


    /**
     * Shows the popup at the right edge of the root view and dims the window to 0.8. A second tap
     * dismisses it and restores full opacity.
     */
    private void toggleScreenPopup() {
        if (!screenPopup.isShowing()) {
            screenPopup.showAtLocation((View) findViewById(R.id.root_view), Gravity.RIGHT, 0, 0);
            setBackgroundAlpha(0.8f);
        } else {
            screenPopup.dismiss();
            setBackgroundAlpha(1.0f);
        }
    }



    /**
     * Replaces the list with the empty image and makes a tap on the image reload with the same
     * parameters.
     */
    private void showEmptyState() {
        swiprefreshView.setVisibility(View.GONE);
        emptyImage.setVisibility(View.VISIBLE);
        emptyImage.setImageResource(R.drawable.market_empty);
        emptyImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGoodsList();
            }
        });
    }

    /**
     * Works like showEmptyState but shows the error drawable, and a tap on the image retries the
     * same request.
     */
    private void showErrorState() {
        swiprefreshView.setVisibility(View.GONE);
        emptyImage.setVisibility(View.VISIBLE);
        emptyImage.setImageResource(R.drawable.error_img);
        emptyImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGoodsList();
            }
        });
    }

    /**
     * Changes the alpha of this activity's whole window: 1.0 is opaque, and 0.8 is used while the
     * filter popup is open.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onReload() {
        loadGoodsList();
    }

    /**
     * Reloads the list and then turns load-more back on in the adapter.
     */
    @Override
    public void onRefresh() {
        loadGoodsList();
        adapter.setEnableLoadMore(true);
    }

    /**
     * A null entity clears all three filters, so the next load sends no storeType or price keys.
     * Otherwise the chosen brand and price bounds replace the old ones. The list reloads before
     * the popup closes, and closing the popup runs the dismiss listener, which restores the window
     * alpha.
     */
    @Override
    public void itemCallBack(ScreenEntity screenEntity) {
        Log.i(TAG, "itemClick: "+screenEntity);
        if (screenEntity != null){
            brandId = screenEntity.getBrandId();
            beginPrice = screenEntity.getMinprice();
            endPrice = screenEntity.getMaxprice();
        } else {
            brandId = null;
            beginPrice = null;
            endPrice = null;
        }
        loadGoodsList();
        if (screenPopup != null && screenPopup.isShowing()){
            screenPopup.dismiss();
        }

    }
}

/*
 * Goods detail: tabs over the goods page, the goods' HTML detail and its evaluations, all from
 * one goods-detail request, and a bottom bar to call the store, open the store, collect the
 * goods, put it in the cart or buy it at once.
 */
package com.jaldenex.property.activities.market;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.jaldenex.property.R;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.adapters.TabPagerAdapter;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.MarketOrderListResponse;
import com.jaldenex.property.entities.market.MarketProdDetailEntity;
import com.jaldenex.property.network.GSonRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the loaded goods for the whole screen. Its static helpers (params, showCollected,
 * toggleCollect, openStore, buy) are reused by the group-buy detail page with that page's own
 * views.
 */
public class MarketProdDetailActivity extends XTActionBarActivity implements View.OnClickListener, PageLoadCallback {

    public static final String TAG = MarketProdDetailActivity.class.getSimpleName();
    /**
     * Package-visible, so the group-buy page requests the detail from the same address.
     */
    static final String DETAIL_URL = UrlConstants.BASE_URL + "market/goods/detail";
    static final String CART_ADD_URL = UrlConstants.BASE_URL + "market/cart/add";
    static final String ORDER_CREATE_URL = UrlConstants.BASE_URL + "market/order/create";

    /** The detail address of the goods shown last. */
    static String detailUrl;

    @Bind(R.id.id_tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.view_page)
    ViewPager viewPage;
    @Bind(R.id.kefu_tv)
    TextView kefuTv;
    @Bind(R.id.shop_home_tv)
    TextView shopHomeTv;
    @Bind(R.id.collect_tv)
    TextView collectTv;
    @Bind(R.id.into_cart_tv)
    TextView intoCartTv;
    @Bind(R.id.buy_tv)
    TextView buyTv;

    private String goodsId;
    private MarketProdDetailEntity goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_market_prod_detail);
        ButterKnife.bind(this);
        getXTActionBar().setTitleText("商品详情");
        setStatusBarResource(R.color.market_theme_color);
        goodsId = getIntent().getStringExtra("extra_goods_id");
        // detailUrl is static, so each newly opened detail screen overwrites it. It holds the
        // goods_id of the latest screen opened, not necessarily of the one in front.
        detailUrl = DETAIL_URL + "?goods_id=" + goodsId;
        for (View v : new View[]{kefuTv, shopHomeTv, collectTv, intoCartTv, buyTv}) {
            v.setOnClickListener(this);
        }
        loadDetail();
    }

    private void loadDetail() {
        onShowLoadingView();
        performRequest(new GSonRequest<>(DETAIL_URL, params(goodsId), MarketProdDetailEntity.class, new GSonRequest.Callback<MarketProdDetailEntity>() {
            @Override
            public void onResponse(MarketProdDetailEntity response) {
                onLoadingComplete();
                goods = response;
                // Sets the collect button from the server's favorite field, where "1" means
                // collected.
                showCollected(collectTv, "1".equals(goods.getFavorite()));
                List<Fragment> fragments = new ArrayList<>();
                // The three pages follow the same order as the three titles: goods, detail,
                // evaluations. The goods page is built with no arguments; getGoods, getGoodsName
                // and getGoodsId below expose this screen's loaded data to the package.
                fragments.add(new MarketProdDetailFragment());
                fragments.add(MarketWebFragment.newInstance(goods.getGoodsDetail()));
                fragments.add(MarketProdEvaluationFragment.newInstance(goods.getGoodsName(), goodsId));
                // The pager is set up only after the data arrives, so there are no tabs while
                // loading. A reload builds a new adapter over fresh fragments.
                viewPage.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, new String[]{"商品", "详情", "评价"}));
                mTabLayout.setupWithViewPager(viewPage);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onShowErrorView(error, MarketProdDetailActivity.this);
            }
        }));
    }

    /** The goods id and the market user, which every request of this screen sends. */
    static Map<String, String> params(String goodsId) {
        // Returns a new map on each call, because callers such as toggleCollect and the group-buy
        // case add keys to the map they receive.
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", goodsId);
        String userId = RedSunApplication.getInstance().getMarketUserInfoId();
        // A missing market user is sent as an empty string.
        params.put("user_id", userId == null ? "" : userId);
        return params;
    }

    MarketProdDetailEntity getGoods() {
        return goods;
    }

    String getGoodsName() {
        // Returns null until the detail request succeeds, because goods is null until then.
        return goods == null ? null : goods.getGoodsName();
    }

    String getGoodsId() {
        return goodsId;
    }

    @Override
    public void onClick(View v) {
        // The buttons below need the loaded detail (phone, store id, favorite state), so taps
        // before it arrives do nothing.
        if (goods == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.kefu_tv:
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + goods.getStorePhone())));
                break;
            case R.id.shop_home_tv:
                openStore(this, goods.getStoreId());
                break;
            case R.id.collect_tv:
                toggleCollect(this, params(goodsId), collectTv);
                break;
            case R.id.into_cart_tv:
                // Adds the goods to the cart through send, which shows a toast but leaves this
                // screen open, unlike MarketPayForActivity.submit.
                send(CART_ADD_URL, params(goodsId), "已加入购物车");
                break;
            case R.id.buy_tv:
                buy(this, params(goodsId));
                break;
        }
    }

    /**
     * Shows no progress dialog and changes no screen; the response body is ignored, and only
     * success or failure counts.
     */
    private void send(String url, Map<String, String> params, final String done) {
        performRequest(new GSonRequest<>(url, params, Object.class, new GSonRequest.Callback<Object>() {
            @Override
            public void onResponse(Object response) {
                Toast.makeText(MarketProdDetailActivity.this, done, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorMsg(error);
            }
        }));
    }

    static void showCollected(TextView collectTv, boolean collected) {
        // toggleCollect reads the selected state, not the text, to choose between collect and
        // cancel, so both must be set together here.
        collectTv.setSelected(collected);
        collectTv.setText(collected ? "已收藏" : "收藏");
    }

    /** Collects the goods of params, or cancels its collection when collectTv shows it collected. */
    static void toggleCollect(final XTActionBarActivity from, Map<String, String> params, final TextView collectTv) {
        // The state is read from the view before the request, so the URL and the success message
        // both follow it.
        final boolean collected = collectTv.isSelected();
        // Adds keys to the caller's map: type_id repeats the goods id and follow_type is "0",
        // whereas followType in the collected-stores tab returns "1".
        params.put("type_id", params.get("goods_id"));
        params.put("follow_type", "0");
        String url = collected ? UrlConstants.MarketUrls.COLLECT_CNACEL : UrlConstants.MarketUrls.COLLECT;
        from.performRequest(new GSonRequest<>(url, params, Object.class, new GSonRequest.Callback<Object>() {
            @Override
            public void onResponse(Object response) {
                // The view flips only after the server accepts, so a failed request leaves it
                // unchanged.
                showCollected(collectTv, !collected);
                Toast.makeText(from, collected ? "取消收藏成功" : "收藏成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                from.showErrorMsg(error);
            }
        }));
    }

    static void openStore(XTActionBarActivity from, String storeId) {
        Intent intent = new Intent(from, MarketStoreHomeActivity.class);
        intent.putExtra(MarketStoreHomeActivity.EXTRA_STORE_ID, storeId);
        from.startActivity(intent);
    }

    /** Places an order of one piece (params: goods_id, user_id, and group for a group buy) and opens its payment. */
    static void buy(final XTActionBarActivity from, Map<String, String> params) {
        // The created order is parsed as one ListBean. No cart ids are passed on, so the payment
        // screen takes its order path.
        from.performRequest(new GSonRequest<>(ORDER_CREATE_URL, params, MarketOrderListResponse.ListBean.class, new GSonRequest.Callback<MarketOrderListResponse.ListBean>() {
            @Override
            public void onResponse(MarketOrderListResponse.ListBean order) {
                Intent intent = new Intent(from, MarketPayForActivity.class);
                // These literal keys equal the values of EXTRA_ORDER_ID, EXTRA_ORDER_NO and
                // EXTRA_TOTAL_MONEY in MarketPayForActivity, which reads them.
                intent.putExtra("extra_order_id", order.getId());
                intent.putExtra("extra_order_no", order.getOrderId());
                intent.putExtra("extra_total_money", order.getTotalPrice());
                from.startActivity(intent);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                from.showErrorMsg(error);
            }
        }));
    }

    @Override
    public void onReload() {
        // Sends a new request and rebuilds the whole pager from its response.
        loadDetail();
    }

    @Override
    public String setTag() {
        return TAG;
    }
}

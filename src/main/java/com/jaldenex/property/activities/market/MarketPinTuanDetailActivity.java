/*
 * Group-buy goods detail: slider, group and plain prices, description, the countdown to the end
 * of the group buy, the groups now forming and the HTML detail, from the goods-detail request; its
 * own top bar (back, cart, market home) fades in over the page, and the bottom bar opens the store,
 * collects the goods, calls the store, or buys alone or by group.
 */
package com.jaldenex.property.activities.market;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.jaldenex.property.R;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.market.MarketProdDetailEntity;
import com.jaldenex.property.network.GSonRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

/**
 * Loads one goods record by extra_rid and fills the page in showGoods. A countdown switches the
 * page to the ended group-buy state when the end time passes. Every click except back waits until
 * the goods have loaded.
 */
public class MarketPinTuanDetailActivity extends XTActionBarActivity implements View.OnClickListener, PageLoadCallback {

    public static final String TAG = MarketPinTuanDetailActivity.class.getSimpleName();

    @Bind(R.id.price_tv)
    TextView priceTv;
    @Bind(R.id.old_price_tv)
    TextView oldPriceTv;
    @Bind(R.id.decs_tv)
    TextView decsTv;
    @Bind(R.id.order_layout)
    LinearLayout orderLayout;
    @Bind(R.id.home_webView)
    WebView mHomeWebView;
    @Bind(R.id.empty_img)
    ImageView emptyImg;
    @Bind(R.id.progress_img)
    ImageView progressImg;
    @Bind(R.id.shop_home_tv)
    TextView shopHomeTv;
    @Bind(R.id.collect_tv)
    TextView collectTv;
    @Bind(R.id.kefu_tv)
    TextView kefuTv;
    @Bind(R.id.normal_price_tv)
    TextView normalPriceTv;
    @Bind(R.id.buy_by_normal_tv)
    TextView buyByNormalTv;
    @Bind(R.id.normal_layout)
    LinearLayout normalLayout;
    @Bind(R.id.pintuan_price_tv)
    TextView pintuanPriceTv;
    @Bind(R.id.buy_by_pintuan_tv)
    TextView buyByPintuanTv;
    @Bind(R.id.pintuan_layout)
    LinearLayout pintuanLayout;
    @Bind(R.id.buttom_layout)
    LinearLayout buttomLayout;
    @Bind(R.id.goback_iv)
    ImageView gobackIv;
    @Bind(R.id.cart_iv)
    ImageView cartIv;
    @Bind(R.id.more_iv)
    ImageView moreIv;
    @Bind(R.id.view_bar_layout)
    LinearLayout viewBarLayout;
    @Bind(R.id.homepage_scroll_view)
    ScrollView mHomepageScrollView;
    @Bind(R.id.time_count_down)
    TextView timeCountDown;
    @Bind(R.id.more_textview)
    TextView moreTextview;
    @Bind(R.id.pintuan_num_tv)
    TextView pintuanNumTv;
    @Bind(R.id.current_list_layout)
    LinearLayout currentListLayout;
    @Bind(R.id.slider_layout)
    SliderLayout sliderLayout;
    @Bind(R.id.root_view)
    FrameLayout rootView;
    @Bind(R.id.status_tv)
    TextView statusTv;

    /**
     * The only key of the detail request, and of every collect or order request made from this
     * page.
     */
    private String goodsId;
    private String from;
    /**
     * Null until the detail request succeeds; onClick checks it, so taps before then are ignored,
     * except back.
     */
    private MarketProdDetailEntity goods;
    /**
     * Kept so that a running countdown can be cancelled before a new one starts and when the
     * screen is destroyed.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_market_pintuan_detail);
        ButterKnife.bind(this);
        // The page uses its own top bar, viewBarLayout, in place of the shared action bar.
        hideXTActionBar();
        setStatusBarResource(R.color.market_theme_color);
        goodsId = getIntent().getStringExtra("extra_rid");
        from = getIntent().getStringExtra("extra_FROM");
        // A single listener handles every tappable view, and onClick tells them apart.
        for (View v : new View[]{gobackIv, cartIv, moreIv, shopHomeTv, collectTv, kefuTv, normalLayout, pintuanLayout, moreTextview}) {
            v.setOnClickListener(this);
        }
        mHomepageScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                // Alpha grows as the page scrolls across the slider's height. With a 300-pixel
                // slider, y = 150 gives 127 and any y ≥ 300 gives 255. Math.max keeps the divisor
                // at least 1 while the slider's height is still 0.
                int alpha = Math.min(255, y * 255 / Math.max(1, sliderLayout.getHeight()));
                // Alpha goes into the top byte over white: 127 gives 0x7FFFFFFF, half-transparent
                // white, and 255 gives opaque white.
                viewBarLayout.setBackgroundColor((alpha << 24) | 0xFFFFFF);
            }
        });
        loadDetail();
    }

    private void loadDetail() {
        onShowLoadingView();
        // Reuses the plain goods detail's URL and params, so both screens send the same goods_id
        // and user_id.
        performRequest(new GSonRequest<>(MarketProdDetailActivity.DETAIL_URL, MarketProdDetailActivity.params(goodsId), MarketProdDetailEntity.class, new GSonRequest.Callback<MarketProdDetailEntity>() {
            @Override
            public void onResponse(MarketProdDetailEntity response) {
                onLoadingComplete();
                goods = response;
                showGoods();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onShowErrorView(error, MarketPinTuanDetailActivity.this);
            }
        }));
    }

    private void showGoods() {
        // Clears the sliders first, so a reload does not add the same photos a second time.
        sliderLayout.removeAllSliders();
        for (String photo : goods.getPhotos()) {
            sliderLayout.addSlider(new DefaultSliderView(this).image(photo).empty(R.drawable.market_goods).error(R.drawable.market_goods));
        }
        // The headline price is the group price; the plain price appears only on the single-buy
        // button.
        priceTv.setText("¥" + goods.getGroupPrice());
        oldPriceTv.setText("¥" + goods.getGoodsOldPrice());
        // Strikes through the original price to set it apart from the group price.
        oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        decsTv.setText(goods.getGoodsName() + "\n" + goods.getGoodsBrief());
        normalPriceTv.setText("¥" + goods.getGoodsPrice());
        pintuanPriceTv.setText("¥" + goods.getGroupPrice());
        // The collect button starts from the server's favorite field, where "1" means collected;
        // toggleCollect then flips it.
        MarketProdDetailActivity.showCollected(collectTv, "1".equals(goods.getFavorite()));
        // A group size of 3 with two groups forming reads "3人团 · 2个团正在拼".
        pintuanNumTv.setText(goods.getGroupNum() + "人团 · " + goods.getGroups().size() + "个团正在拼");
        // Only two forming groups show at first; the more text reveals the rest.
        showGroups(2);
        // The goods detail is an HTML string rendered directly, with no base address.
        mHomeWebView.loadDataWithBaseURL(null, goods.getGoodsDetail(), "text/html", "utf-8", null);
        startCountDown();
    }

    /** Lists the first count groups now forming. */
    private void showGroups(int count) {
        currentListLayout.removeAllViews();
        List<String> groups = goods.getGroups();
        // Stops at count or at the list's size, whichever comes first, so count may exceed the
        // list.
        for (int i = 0; i < groups.size() && i < count; i++) {
            TextView row = new TextView(this);
            row.setPadding(0, 8, 0, 8);
            row.setText(groups.get(i));
            currentListLayout.addView(row);
        }
        // The more text shows only while some groups are hidden, so it disappears after
        // showGroups(Integer.MAX_VALUE).
        moreTextview.setVisibility(groups.size() > count ? View.VISIBLE : View.GONE);
    }

    private void startCountDown() {
        long left;
        try {
            // Time left is the end time, parsed as yyyy-MM-dd HH:mm:ss in the device's time zone,
            // minus now. An end time in any other shape counts as already ended.
            left = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(goods.getEndTime()).getTime() - System.currentTimeMillis();
        } catch (ParseException e) {
            left = 0;
        }
        // showGoods runs again on every reload, so the earlier timer is cancelled here rather than
        // left ticking beside the new one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        boolean running = left > 0;
        statusTv.setText(running ? "拼团中" : "已结束");
        // Once the group buy has ended, only the group-buy button is disabled; buying alone stays
        // available.
        pintuanLayout.setEnabled(running);
        // When ended, the end time itself replaces the countdown; while running, onTick fills this
        // text.
        timeCountDown.setText(running ? null : goods.getEndTime());
        if (running) {
            countDownTimer = new CountDownTimer(left, 1000) {
                @Override
                public void onTick(long millis) {
                    long seconds = millis / 1000;
                    // Splits the seconds into days and a clock: 90061 seconds gives 1 day and
                    // 01:01:01.
                    timeCountDown.setText(String.format("距结束 %d天 %02d:%02d:%02d", seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60));
                }

                @Override
                public void onFinish() {
                    // Running startCountDown again recomputes the time left, which is now zero or
                    // less, so the page switches to its ended state.
                    startCountDown();
                }
            }.start();
        }
    }

    @Override
    public void onClick(View v) {
        // Back is handled before the goods check, so it works while loading or after an error.
        if (v == gobackIv) {
            finish();
            return;
        }
        if (goods == null) {
            return;
        }
        // A fresh params map is built for each tap, since toggleCollect and the group case add
        // keys to it.
        Map<String, String> params = MarketProdDetailActivity.params(goodsId);
        switch (v.getId()) {
            case R.id.cart_iv:
                // CLEAR_TOP together with SINGLE_TOP returns to a running MarketMainActivity,
                // closing the screens above it; EXTRA_TAB 3 is passed for the cart button.
                startActivity(new Intent(this, MarketMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra(MarketMainActivity.EXTRA_TAB, 3));
                break;
            case R.id.more_iv:
                startActivity(new Intent(this, MarketMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
            case R.id.shop_home_tv:
                MarketProdDetailActivity.openStore(this, goods.getStoreId());
                break;
            case R.id.collect_tv:
                MarketProdDetailActivity.toggleCollect(this, params, collectTv);
                break;
            case R.id.kefu_tv:
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + goods.getStorePhone())));
                break;
            case R.id.pintuan_layout:
                // A group buy is the same order request as a plain buy, with group=1 added.
                params.put("group", "1");
                // and buy, by group
            case R.id.normal_layout:
                MarketProdDetailActivity.buy(this, params);
                break;
            case R.id.more_textview:
                // Shows every group and hides the more text.
                showGroups(Integer.MAX_VALUE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so that it no longer ticks after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onReload() {
        // Requests the detail again; showGoods then rebuilds the slider, the groups and the
        // countdown.
        loadDetail();
    }

    @Override
    public String setTag() {
        return TAG;
    }
}

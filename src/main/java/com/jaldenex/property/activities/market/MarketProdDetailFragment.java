/*
 * The goods page of the goods detail: slider of photos, prices, title, tags, coupons, spec, the
 * store (into the store) and the featured evaluation with the count (all evaluations), from the
 * goods-detail reply its host MarketProdDetailActivity has loaded.
 */
package com.jaldenex.property.activities.market;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.jaldenex.property.R;
import com.jaldenex.property.base.BaseFragment;
import com.jaldenex.property.entities.market.MarketEvaluateListResponse;
import com.jaldenex.property.entities.market.MarketProdDetailEntity;
import com.jaldenex.property.image.ImageLoadUtil;

import java.util.List;

public class MarketProdDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Every view field below is filled by ButterKnife.bind in onCreateView, so none can be read
     * before the view is inflated.
     */
    @Bind(R.id.slider_layout)
    SliderLayout sliderLayout;
    @Bind(R.id.sell_price_tv)
    TextView sellPriceTv;
    @Bind(R.id.old_price_tv)
    TextView oldPriceTv;
    @Bind(R.id.choose_speccife_tv)
    TextView chooseSpeccifeTv;
    @Bind(R.id.store_iv)
    ImageView storeIv;
    @Bind(R.id.store_name_tv)
    TextView storeNameTv;
    @Bind(R.id.into_store_tv)
    TextView intoStoreTv;
    @Bind(R.id.butler_head_image)
    ImageView butlerHeadImage;
    @Bind(R.id.nick_name_tv)
    TextView nickNameTv;
    @Bind(R.id.butler_ratingBar)
    RatingBar butlerRatingBar;
    @Bind(R.id.content_tv)
    TextView contentTv;
    @Bind(R.id.photos_view)
    LinearLayout mPhotosView;
    @Bind(R.id.phoneNumber)
    TextView phoneNumber;
    @Bind(R.id.receive_coupon_layout)
    LinearLayout receiveCouponLayout;
    @Bind(R.id.all_pinglun_tv)
    TextView allPinglunTv;
    @Bind(R.id.evaluate_num_tv)
    TextView evaluateNumTv;
    @Bind(R.id.store_type_tv)
    TextView storeTypeTv;
    @Bind(R.id.prod_title_tv)
    TextView prodTitleTv;
    @Bind(R.id.coupon_first_tv)
    TextView couponFirstTv;
    @Bind(R.id.coupon_second_tv)
    TextView couponSecondTv;
    @Bind(R.id.coupon_more_tv)
    TextView couponMoreTv;
    @Bind(R.id.coupon_divider)
    View couponDivider;
    @Bind(R.id.tag_first_tv)
    TextView tagFirstTv;
    @Bind(R.id.tag_second_tv)
    TextView tagSecondTv;
    @Bind(R.id.tag_third_tv)
    TextView tagThirdTv;
    @Bind(R.id.tag_firse_iv)
    ImageView tagFirseIv;
    @Bind(R.id.tag_first_layout)
    LinearLayout tagFirstLayout;
    @Bind(R.id.tag_second_iv)
    ImageView tagSecondIv;
    @Bind(R.id.tag_second_layout)
    LinearLayout tagSecondLayout;
    @Bind(R.id.tag_third_iv)
    ImageView tagThirdIv;
    @Bind(R.id.tag_third_layout)
    LinearLayout tagThirdLayout;
    @Bind(R.id.evaluate_layout)
    LinearLayout evaluateLayout;

    /**
     * The goods-detail reply taken from the host in onViewCreated. onClick later reads its store
     * id.
     */
    private MarketProdDetailEntity goods;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market_prod_detail, container, false);
        // Binding must follow inflation, because it looks up each @Bind id in the inflated view.
        // onViewCreated relies on these fields already being filled.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a MarketProdDetailActivity whose goods are already loaded, since every
        // line below reads from goods.
        goods = ((MarketProdDetailActivity) getActivity()).getGoods();
        // Clearing first leaves the slider holding exactly the goods' photos, one slide each.
        sliderLayout.removeAllSliders();
        // With no photos the slider is hidden entirely rather than shown empty.
        sliderLayout.setVisibility(goods.getPhotos().isEmpty() ? View.GONE : View.VISIBLE);
        for (String photo : goods.getPhotos()) {
            // Each photo URL becomes one slide, and market_goods is drawn while the image is
            // missing or if loading fails.
            sliderLayout.addSlider(new DefaultSliderView(getActivity()).image(photo).empty(R.drawable.market_goods).error(R.drawable.market_goods));
        }
        // Prices are shown as the currency sign followed by the value's string form, e.g. a price
        // of 12.5 shows as "¥12.5".
        sellPriceTv.setText("¥" + goods.getGoodsPrice());
        oldPriceTv.setText("¥" + goods.getGoodsOldPrice());
        // The old price is drawn struck through, so it reads as the price before the sell price.
        oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        prodTitleTv.setText(goods.getGoodsName());
        chooseSpeccifeTv.setText("规格：" + goods.getSpec());
        List<String> tags = goods.getTags();
        LinearLayout[] tagLayouts = {tagFirstLayout, tagSecondLayout, tagThirdLayout};
        TextView[] tagTexts = {tagFirstTv, tagSecondTv, tagThirdTv};
        // There are exactly three tag slots. Slot i is shown only when there are more than i tags,
        // and any tags past the third are not shown. For example, 2 tags show the first two slots
        // and hide the third, whose text is set to null.
        for (int i = 0; i < 3; i++) {
            tagLayouts[i].setVisibility(i < tags.size() ? View.VISIBLE : View.GONE);
            tagTexts[i].setText(i < tags.size() ? tags.get(i) : null);
        }
        List<String> coupons = goods.getCoupons();
        // Only the first two coupons are shown. For example, with one coupon the layout is
        // visible, the second text is null and the divider is hidden. With none, the whole coupon
        // row is hidden.
        receiveCouponLayout.setVisibility(coupons.isEmpty() ? View.GONE : View.VISIBLE);
        couponFirstTv.setText(coupons.isEmpty() ? null : coupons.get(0));
        couponSecondTv.setText(coupons.size() > 1 ? coupons.get(1) : null);
        couponDivider.setVisibility(coupons.size() > 1 ? View.VISIBLE : View.GONE);
        storeNameTv.setText(goods.getStoreName());
        storeTypeTv.setText(goods.getStoreType());
        ImageLoadUtil.loadImage(goods.getStoreLogo(), storeIv);
        // For example, an evaluation count of 5 shows as "商品评价(5)".
        evaluateNumTv.setText("商品评价(" + goods.getEvaluateCount() + ")");
        MarketEvaluateListResponse.BaseBean.ListBean evaluate = goods.getEvaluate();
        // With no featured evaluation the rating bar is hidden and the content reads "暂无评价". The
        // nickname, phone and head photo are left as the layout has them.
        if (evaluate != null) {
            nickNameTv.setText(evaluate.getNickName());
            phoneNumber.setText(evaluate.getPhone());
            butlerRatingBar.setRating(evaluate.getStar());
            contentTv.setText(evaluate.getContent());
            ImageLoadUtil.loadImage(evaluate.getHeadPhoto(), butlerHeadImage);
        } else {
            butlerRatingBar.setVisibility(View.GONE);
            contentTv.setText("暂无评价");
        }
        // Listeners are attached only after goods is set above, so onClick always finds goods
        // filled.
        intoStoreTv.setOnClickListener(this);
        receiveCouponLayout.setOnClickListener(this);
        allPinglunTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        MarketProdDetailActivity host = (MarketProdDetailActivity) getActivity();
        switch (v.getId()) {
            case R.id.into_store_tv:
                // Opens the store of these goods by its store id.
                MarketProdDetailActivity.openStore(host, goods.getStoreId());
                break;
            case R.id.receive_coupon_layout:
                // The store's coupon list is keyed by the goods' store id through EXTRA_STORE_ID.
                Intent intent = new Intent(host, MarketStoreCouponsListActivity.class);
                intent.putExtra(MarketStoreCouponsListActivity.EXTRA_STORE_ID, goods.getStoreId());
                startActivity(intent);
                break;
            case R.id.all_pinglun_tv:
                // Switches the host's pager to page index 2 instead of starting a new screen.
                host.viewPage.setCurrentItem(2);
                break;
        }
    }
}

/*
 * Connects the product detail fragment's fields to the views of an inflated layout, one resource
 * id per field, and later disconnects them. bind looks up each id in source through the finder,
 * then casts the view to the field's type. The finder fails with the quoted field description if a
 * view is absent, and the cast fails with it on a type mismatch. So a layout that drops or retypes
 * one of these ids breaks binding when the app runs. unbind writes null into every field that bind
 * sets, so the fragment keeps no view references once it lets its views go. The two methods must
 * cover the same fields.
 */
package com.jaldenex.property.activities.market;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

/**
 * The type bound T lets the binder assign the fragment's fields directly, so those fields cannot
 * be private. The same code also binds any subclass of the fragment.
 */
public class MarketProdDetailFragment$$ViewBinder<T extends MarketProdDetailFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Lookups run one after another, so the first missing or mistyped view stops the method and
     * leaves every later field unset.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup; each found view is kept only through
        // the field it is cast into.
        View view;
        // The third argument is used only in the failure message, so it names the Java field
        // rather than the id.
        view = finder.findRequiredView(source, R.id.slider_layout, "field 'sliderLayout'");
        target.sliderLayout = finder.castView(view, R.id.slider_layout, "field 'sliderLayout'");
        view = finder.findRequiredView(source, R.id.sell_price_tv, "field 'sellPriceTv'");
        target.sellPriceTv = finder.castView(view, R.id.sell_price_tv, "field 'sellPriceTv'");
        view = finder.findRequiredView(source, R.id.old_price_tv, "field 'oldPriceTv'");
        target.oldPriceTv = finder.castView(view, R.id.old_price_tv, "field 'oldPriceTv'");
        // Ids keep their spelling as they stand, such as choose_speccife_tv and tag_firse_iv. If
        // the layout resources lack one of them, the R.id reference fails at build time.
        view = finder.findRequiredView(source, R.id.choose_speccife_tv, "field 'chooseSpeccifeTv'");
        target.chooseSpeccifeTv = finder.castView(view, R.id.choose_speccife_tv, "field 'chooseSpeccifeTv'");
        // The store image, name, entry text, helper avatar, nickname, rating bar and content view
        // follow in the same find-then-cast pattern, each able to stop binding if its view is
        // absent.
        view = finder.findRequiredView(source, R.id.store_iv, "field 'storeIv'");
        target.storeIv = finder.castView(view, R.id.store_iv, "field 'storeIv'");
        view = finder.findRequiredView(source, R.id.store_name_tv, "field 'storeNameTv'");
        target.storeNameTv = finder.castView(view, R.id.store_name_tv, "field 'storeNameTv'");
        view = finder.findRequiredView(source, R.id.into_store_tv, "field 'intoStoreTv'");
        target.intoStoreTv = finder.castView(view, R.id.into_store_tv, "field 'intoStoreTv'");
        view = finder.findRequiredView(source, R.id.butler_head_image, "field 'butlerHeadImage'");
        target.butlerHeadImage = finder.castView(view, R.id.butler_head_image, "field 'butlerHeadImage'");
        view = finder.findRequiredView(source, R.id.nick_name_tv, "field 'nickNameTv'");
        target.nickNameTv = finder.castView(view, R.id.nick_name_tv, "field 'nickNameTv'");
        view = finder.findRequiredView(source, R.id.butler_ratingBar, "field 'butlerRatingBar'");
        target.butlerRatingBar = finder.castView(view, R.id.butler_ratingBar, "field 'butlerRatingBar'");
        view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
        target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
        // The field is mPhotosView while the id is photos_view; the description names the field,
        // so a failure points to the Java side.
        view = finder.findRequiredView(source, R.id.photos_view, "field 'mPhotosView'");
        target.mPhotosView = finder.castView(view, R.id.photos_view, "field 'mPhotosView'");
        view = finder.findRequiredView(source, R.id.phoneNumber, "field 'phoneNumber'");
        target.phoneNumber = finder.castView(view, R.id.phoneNumber, "field 'phoneNumber'");
        view = finder.findRequiredView(source, R.id.receive_coupon_layout, "field 'receiveCouponLayout'");
        target.receiveCouponLayout = finder.castView(view, R.id.receive_coupon_layout, "field 'receiveCouponLayout'");
        view = finder.findRequiredView(source, R.id.all_pinglun_tv, "field 'allPinglunTv'");
        target.allPinglunTv = finder.castView(view, R.id.all_pinglun_tv, "field 'allPinglunTv'");
        view = finder.findRequiredView(source, R.id.evaluate_num_tv, "field 'evaluateNumTv'");
        target.evaluateNumTv = finder.castView(view, R.id.evaluate_num_tv, "field 'evaluateNumTv'");
        view = finder.findRequiredView(source, R.id.store_type_tv, "field 'storeTypeTv'");
        target.storeTypeTv = finder.castView(view, R.id.store_type_tv, "field 'storeTypeTv'");
        view = finder.findRequiredView(source, R.id.prod_title_tv, "field 'prodTitleTv'");
        target.prodTitleTv = finder.castView(view, R.id.prod_title_tv, "field 'prodTitleTv'");
        view = finder.findRequiredView(source, R.id.coupon_first_tv, "field 'couponFirstTv'");
        target.couponFirstTv = finder.castView(view, R.id.coupon_first_tv, "field 'couponFirstTv'");
        view = finder.findRequiredView(source, R.id.coupon_second_tv, "field 'couponSecondTv'");
        target.couponSecondTv = finder.castView(view, R.id.coupon_second_tv, "field 'couponSecondTv'");
        view = finder.findRequiredView(source, R.id.coupon_more_tv, "field 'couponMoreTv'");
        target.couponMoreTv = finder.castView(view, R.id.coupon_more_tv, "field 'couponMoreTv'");
        // couponDivider is stored without castView because the field takes a plain View, so a
        // missing view still fails but no type check runs.
        view = finder.findRequiredView(source, R.id.coupon_divider, "field 'couponDivider'");
        target.couponDivider = view;
        // Three tag slots each get a text view, an image view and a layout; only the first slot's
        // image id is spelled tag_firse_iv.
        view = finder.findRequiredView(source, R.id.tag_first_tv, "field 'tagFirstTv'");
        target.tagFirstTv = finder.castView(view, R.id.tag_first_tv, "field 'tagFirstTv'");
        view = finder.findRequiredView(source, R.id.tag_second_tv, "field 'tagSecondTv'");
        target.tagSecondTv = finder.castView(view, R.id.tag_second_tv, "field 'tagSecondTv'");
        view = finder.findRequiredView(source, R.id.tag_third_tv, "field 'tagThirdTv'");
        target.tagThirdTv = finder.castView(view, R.id.tag_third_tv, "field 'tagThirdTv'");
        view = finder.findRequiredView(source, R.id.tag_firse_iv, "field 'tagFirseIv'");
        target.tagFirseIv = finder.castView(view, R.id.tag_firse_iv, "field 'tagFirseIv'");
        view = finder.findRequiredView(source, R.id.tag_first_layout, "field 'tagFirstLayout'");
        target.tagFirstLayout = finder.castView(view, R.id.tag_first_layout, "field 'tagFirstLayout'");
        view = finder.findRequiredView(source, R.id.tag_second_iv, "field 'tagSecondIv'");
        target.tagSecondIv = finder.castView(view, R.id.tag_second_iv, "field 'tagSecondIv'");
        view = finder.findRequiredView(source, R.id.tag_second_layout, "field 'tagSecondLayout'");
        target.tagSecondLayout = finder.castView(view, R.id.tag_second_layout, "field 'tagSecondLayout'");
        view = finder.findRequiredView(source, R.id.tag_third_iv, "field 'tagThirdIv'");
        target.tagThirdIv = finder.castView(view, R.id.tag_third_iv, "field 'tagThirdIv'");
        view = finder.findRequiredView(source, R.id.tag_third_layout, "field 'tagThirdLayout'");
        target.tagThirdLayout = finder.castView(view, R.id.tag_third_layout, "field 'tagThirdLayout'");
        view = finder.findRequiredView(source, R.id.evaluate_layout, "field 'evaluateLayout'");
        target.evaluateLayout = finder.castView(view, R.id.evaluate_layout, "field 'evaluateLayout'");
    }

    /**
     * Clears every field set in bind. After this, calling a method on any of these fields throws
     * NullPointerException until bind runs again.
     */
    @Override public void unbind(T target) {
        target.sliderLayout = null;
        target.sellPriceTv = null;
        target.oldPriceTv = null;
        target.chooseSpeccifeTv = null;
        target.storeIv = null;
        target.storeNameTv = null;
        target.intoStoreTv = null;
        target.butlerHeadImage = null;
        target.nickNameTv = null;
        target.butlerRatingBar = null;
        target.contentTv = null;
        target.mPhotosView = null;
        target.phoneNumber = null;
        target.receiveCouponLayout = null;
        target.allPinglunTv = null;
        target.evaluateNumTv = null;
        target.storeTypeTv = null;
        target.prodTitleTv = null;
        target.couponFirstTv = null;
        target.couponSecondTv = null;
        target.couponMoreTv = null;
        target.couponDivider = null;
        target.tagFirstTv = null;
        target.tagSecondTv = null;
        target.tagThirdTv = null;
        target.tagFirseIv = null;
        target.tagFirstLayout = null;
        target.tagSecondIv = null;
        target.tagSecondLayout = null;
        target.tagThirdIv = null;
        target.tagThirdLayout = null;
        target.evaluateLayout = null;
    }
}

/*
 * Looks up the detail screen's views by id and stores each one in the matching
 * MarketPinTuanDetailActivity field, then clears all of them on unbind. Every lookup uses
 * findRequiredView, so the layout must contain each id listed. castView gives each view the
 * declared type of its target field. bind and unbind cover the same fields, so a field added to
 * one must be added to the other.
 */
package com.jaldenex.property.activities.market;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

public class MarketPinTuanDetailActivity$$ViewBinder<T extends com.jaldenex.property.activities.market.MarketPinTuanDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view variable is reused for every lookup; only the cast result is kept in the
    // target.
    View view;
    // Price group: the current price, old price and decsTv views are looked up in turn, and each
    // lookup is independent of the others.
    view = finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'");
    target.priceTv = finder.castView(view, R.id.price_tv, "field 'priceTv'");
    view = finder.findRequiredView(source, R.id.old_price_tv, "field 'oldPriceTv'");
    target.oldPriceTv = finder.castView(view, R.id.old_price_tv, "field 'oldPriceTv'");
    view = finder.findRequiredView(source, R.id.decs_tv, "field 'decsTv'");
    target.decsTv = finder.castView(view, R.id.decs_tv, "field 'decsTv'");
    view = finder.findRequiredView(source, R.id.order_layout, "field 'orderLayout'");
    target.orderLayout = finder.castView(view, R.id.order_layout, "field 'orderLayout'");
    // The home_webView id feeds mHomeWebView. The field name and the id differ, so trace this view
    // by its id, not by its field name.
    view = finder.findRequiredView(source, R.id.home_webView, "field 'mHomeWebView'");
    target.mHomeWebView = finder.castView(view, R.id.home_webView, "field 'mHomeWebView'");
    // emptyImg and progressImg use the same ids, empty_img and progress_img, as the list screen's
    // emptyView and progressView; each is resolved within this activity's own layout.
    view = finder.findRequiredView(source, R.id.empty_img, "field 'emptyImg'");
    target.emptyImg = finder.castView(view, R.id.empty_img, "field 'emptyImg'");
    view = finder.findRequiredView(source, R.id.progress_img, "field 'progressImg'");
    target.progressImg = finder.castView(view, R.id.progress_img, "field 'progressImg'");
    // shop_home_tv, collect_tv and kefu_tv are also bound, under the same field names, by
    // MarketProdDetailActivity's binder.
    view = finder.findRequiredView(source, R.id.shop_home_tv, "field 'shopHomeTv'");
    target.shopHomeTv = finder.castView(view, R.id.shop_home_tv, "field 'shopHomeTv'");
    view = finder.findRequiredView(source, R.id.collect_tv, "field 'collectTv'");
    target.collectTv = finder.castView(view, R.id.collect_tv, "field 'collectTv'");
    view = finder.findRequiredView(source, R.id.kefu_tv, "field 'kefuTv'");
    target.kefuTv = finder.castView(view, R.id.kefu_tv, "field 'kefuTv'");
    // Normal purchase group: its price view, its buy view and their container layout.
    view = finder.findRequiredView(source, R.id.normal_price_tv, "field 'normalPriceTv'");
    target.normalPriceTv = finder.castView(view, R.id.normal_price_tv, "field 'normalPriceTv'");
    view = finder.findRequiredView(source, R.id.buy_by_normal_tv, "field 'buyByNormalTv'");
    target.buyByNormalTv = finder.castView(view, R.id.buy_by_normal_tv, "field 'buyByNormalTv'");
    view = finder.findRequiredView(source, R.id.normal_layout, "field 'normalLayout'");
    target.normalLayout = finder.castView(view, R.id.normal_layout, "field 'normalLayout'");
    // The pintuan purchase group mirrors the normal one with a price view, a buy view and a
    // layout.
    view = finder.findRequiredView(source, R.id.pintuan_price_tv, "field 'pintuanPriceTv'");
    target.pintuanPriceTv = finder.castView(view, R.id.pintuan_price_tv, "field 'pintuanPriceTv'");
    view = finder.findRequiredView(source, R.id.buy_by_pintuan_tv, "field 'buyByPintuanTv'");
    target.buyByPintuanTv = finder.castView(view, R.id.buy_by_pintuan_tv, "field 'buyByPintuanTv'");
    view = finder.findRequiredView(source, R.id.pintuan_layout, "field 'pintuanLayout'");
    target.pintuanLayout = finder.castView(view, R.id.pintuan_layout, "field 'pintuanLayout'");
    view = finder.findRequiredView(source, R.id.buttom_layout, "field 'buttomLayout'");
    target.buttomLayout = finder.castView(view, R.id.buttom_layout, "field 'buttomLayout'");
    // Each castView result takes the declared type of its target field, so changing a field's type
    // in the activity needs a view of that type under the id.
    view = finder.findRequiredView(source, R.id.goback_iv, "field 'gobackIv'");
    target.gobackIv = finder.castView(view, R.id.goback_iv, "field 'gobackIv'");
    view = finder.findRequiredView(source, R.id.cart_iv, "field 'cartIv'");
    target.cartIv = finder.castView(view, R.id.cart_iv, "field 'cartIv'");
    view = finder.findRequiredView(source, R.id.more_iv, "field 'moreIv'");
    target.moreIv = finder.castView(view, R.id.more_iv, "field 'moreIv'");
    view = finder.findRequiredView(source, R.id.view_bar_layout, "field 'viewBarLayout'");
    target.viewBarLayout = finder.castView(view, R.id.view_bar_layout, "field 'viewBarLayout'");
    // homepage_scroll_view is stored as mHomepageScrollView; like mHomeWebView, the field has an m
    // prefix that the id lacks.
    view = finder.findRequiredView(source, R.id.homepage_scroll_view, "field 'mHomepageScrollView'");
    target.mHomepageScrollView = finder.castView(view, R.id.homepage_scroll_view, "field 'mHomepageScrollView'");
    view = finder.findRequiredView(source, R.id.time_count_down, "field 'timeCountDown'");
    target.timeCountDown = finder.castView(view, R.id.time_count_down, "field 'timeCountDown'");
    view = finder.findRequiredView(source, R.id.more_textview, "field 'moreTextview'");
    target.moreTextview = finder.castView(view, R.id.more_textview, "field 'moreTextview'");
    view = finder.findRequiredView(source, R.id.pintuan_num_tv, "field 'pintuanNumTv'");
    target.pintuanNumTv = finder.castView(view, R.id.pintuan_num_tv, "field 'pintuanNumTv'");
    view = finder.findRequiredView(source, R.id.current_list_layout, "field 'currentListLayout'");
    target.currentListLayout = finder.castView(view, R.id.current_list_layout, "field 'currentListLayout'");
    view = finder.findRequiredView(source, R.id.slider_layout, "field 'sliderLayout'");
    target.sliderLayout = finder.castView(view, R.id.slider_layout, "field 'sliderLayout'");
    // root_view gives the activity its rootView field alongside the status and list views bound
    // around it.
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
    // statusTv is the last required view. If any earlier lookup throws, the fields after it stay
    // unset.
    view = finder.findRequiredView(source, R.id.status_tv, "field 'statusTv'");
    target.statusTv = finder.castView(view, R.id.status_tv, "field 'statusTv'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls exactly the fields set in bind, in the same order, so the activity holds no
    // view references afterward.
    target.priceTv = null;
    target.oldPriceTv = null;
    target.decsTv = null;
    target.orderLayout = null;
    target.mHomeWebView = null;
    target.emptyImg = null;
    target.progressImg = null;
    target.shopHomeTv = null;
    target.collectTv = null;
    target.kefuTv = null;
    target.normalPriceTv = null;
    target.buyByNormalTv = null;
    target.normalLayout = null;
    target.pintuanPriceTv = null;
    target.buyByPintuanTv = null;
    target.pintuanLayout = null;
    target.buttomLayout = null;
    target.gobackIv = null;
    target.cartIv = null;
    target.moreIv = null;
    target.viewBarLayout = null;
    target.mHomepageScrollView = null;
    target.timeCountDown = null;
    target.moreTextview = null;
    target.pintuanNumTv = null;
    target.currentListLayout = null;
    target.sliderLayout = null;
    target.rootView = null;
    target.statusTv = null;
  }
}

/*
 * Binds MarketProdDetailActivity's tab layout, view page and the kefu_tv, shop_home_tv,
 * collect_tv, into_cart_tv and buy_tv views to their fields by id, and clears them on unbind.
 * Every id is required, so a layout missing one makes bind fail, naming the quoted field.
 */
package com.jaldenex.property.activities.market;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

public class MarketProdDetailActivity$$ViewBinder<T extends com.jaldenex.property.activities.market.MarketProdDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Field names differ from the ids here; for example, id_tab_layout feeds mTabLayout and
    // view_page feeds viewPage, so search by id when tracing a view.
    view = finder.findRequiredView(source, R.id.id_tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.id_tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.view_page, "field 'viewPage'");
    target.viewPage = finder.castView(view, R.id.view_page, "field 'viewPage'");
    view = finder.findRequiredView(source, R.id.kefu_tv, "field 'kefuTv'");
    target.kefuTv = finder.castView(view, R.id.kefu_tv, "field 'kefuTv'");
    view = finder.findRequiredView(source, R.id.shop_home_tv, "field 'shopHomeTv'");
    target.shopHomeTv = finder.castView(view, R.id.shop_home_tv, "field 'shopHomeTv'");
    view = finder.findRequiredView(source, R.id.collect_tv, "field 'collectTv'");
    target.collectTv = finder.castView(view, R.id.collect_tv, "field 'collectTv'");
    view = finder.findRequiredView(source, R.id.into_cart_tv, "field 'intoCartTv'");
    target.intoCartTv = finder.castView(view, R.id.into_cart_tv, "field 'intoCartTv'");
    view = finder.findRequiredView(source, R.id.buy_tv, "field 'buyTv'");
    target.buyTv = finder.castView(view, R.id.buy_tv, "field 'buyTv'");
  }

  @Override
  public void unbind(T target) {
    // Every field bound above is cleared, so the activity keeps no views after unbind.
    target.mTabLayout = null;
    target.viewPage = null;
    target.kefuTv = null;
    target.shopHomeTv = null;
    target.collectTv = null;
    target.intoCartTv = null;
    target.buyTv = null;
  }
}

/*
 * Finds each view that MarketProdListActivity marks with @Bind by its resource id, stores it in
 * the matching field, and later clears those fields. When the activity calls
 * ButterKnife.bind(this) in onCreate, this binder runs, so every field is set before initView or
 * bindListener reads it. findRequiredView fails when an id is missing from the inflated layout,
 * and castView converts the found View to the field's declared type.
 */
package com.jaldenex.property.activities.market;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

public class MarketProdListActivity$$ViewBinder<T extends com.jaldenex.property.activities.market.MarketProdListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Pairs each of the eighteen resource ids with one field. The quoted description names the
   * field, so a failed lookup reports which binding broke. Every lookup must succeed, so the
   * layout set in onCreate has to contain all of these ids before bind runs.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_iv, "field 'ivBack'");
    // castView narrows the general View to the field's declared type, here ImageView; the same
    // pattern repeats for every field below.
    target.ivBack = finder.castView(view, R.id.back_iv, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.attention_search_edit, "field 'clearEt'");
    target.clearEt = finder.castView(view, R.id.attention_search_edit, "field 'clearEt'");
    view = finder.findRequiredView(source, R.id.attention_search_bar, "field 'attentionSearchBar'");
    target.attentionSearchBar = finder.castView(view, R.id.attention_search_bar, "field 'attentionSearchBar'");
    view = finder.findRequiredView(source, R.id.empty_image, "field 'emptyImage'");
    target.emptyImage = finder.castView(view, R.id.empty_image, "field 'emptyImage'");
    view = finder.findRequiredView(source, R.id.search_tv, "field 'searchTv'");
    target.searchTv = finder.castView(view, R.id.search_tv, "field 'searchTv'");
    view = finder.findRequiredView(source, R.id.valume_selector_text, "field 'valumeSelectorText'");
    target.valumeSelectorText = finder.castView(view, R.id.valume_selector_text, "field 'valumeSelectorText'");
    view = finder.findRequiredView(source, R.id.valume_selector_layout, "field 'valumeSelectorLayout'");
    target.valumeSelectorLayout = finder.castView(view, R.id.valume_selector_layout, "field 'valumeSelectorLayout'");
    view = finder.findRequiredView(source, R.id.price_selector_text, "field 'priceSelectorText'");
    target.priceSelectorText = finder.castView(view, R.id.price_selector_text, "field 'priceSelectorText'");
    view = finder.findRequiredView(source, R.id.price_selector_layout, "field 'priceSelectorLayout'");
    target.priceSelectorLayout = finder.castView(view, R.id.price_selector_layout, "field 'priceSelectorLayout'");
    view = finder.findRequiredView(source, R.id.baobei_tv, "field 'baobeiTv'");
    target.baobeiTv = finder.castView(view, R.id.baobei_tv, "field 'baobeiTv'");
    view = finder.findRequiredView(source, R.id.composite_selector_text, "field 'compositeSelectorText'");
    target.compositeSelectorText = finder.castView(view, R.id.composite_selector_text, "field 'compositeSelectorText'");
    view = finder.findRequiredView(source, R.id.composite_selector_layout, "field 'compositeSelectorLayout'");
    target.compositeSelectorLayout = finder.castView(view, R.id.composite_selector_layout, "field 'compositeSelectorLayout'");
    view = finder.findRequiredView(source, R.id.sort_type_iv, "field 'sortTypeIv'");
    target.sortTypeIv = finder.castView(view, R.id.sort_type_iv, "field 'sortTypeIv'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swiprefresh_view, "field 'swiprefreshView'");
    target.swiprefreshView = finder.castView(view, R.id.swiprefresh_view, "field 'swiprefreshView'");
    view = finder.findRequiredView(source, R.id.screen_selector_text, "field 'screenSelectorText'");
    target.screenSelectorText = finder.castView(view, R.id.screen_selector_text, "field 'screenSelectorText'");
    view = finder.findRequiredView(source, R.id.screen_selector_layout, "field 'screenSelectorLayout'");
    target.screenSelectorLayout = finder.castView(view, R.id.screen_selector_layout, "field 'screenSelectorLayout'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
  }

  /**
   * Sets every bound field back to null, so the activity holds no references to its views
   * afterwards, and any later use of these fields meets null.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.clearEt = null;
    target.attentionSearchBar = null;
    target.emptyImage = null;
    target.searchTv = null;
    target.valumeSelectorText = null;
    target.valumeSelectorLayout = null;
    target.priceSelectorText = null;
    target.priceSelectorLayout = null;
    target.baobeiTv = null;
    target.compositeSelectorText = null;
    target.compositeSelectorLayout = null;
    target.sortTypeIv = null;
    target.recyclerView = null;
    target.swiprefreshView = null;
    target.screenSelectorText = null;
    target.screenSelectorLayout = null;
    target.rootView = null;
  }
}

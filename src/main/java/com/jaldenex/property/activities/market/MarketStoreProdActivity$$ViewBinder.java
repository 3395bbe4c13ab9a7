/*
 * ButterKnife binder for MarketStoreProdActivity, which uses the store-list layout, so its ids and
 * fields are the same ones MarketStoreListActivity binds. bind is reached through the activity's
 * ButterKnife.bind(this) after the content view is set. It finds each view by id as a required
 * view and casts it to the declared field type. unbind reverses this by setting all nine fields to
 * null. A renamed field or id in the activity has to be reflected here, because each field is
 * assigned by name.
 */
package com.jaldenex.property.activities.market;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

public class MarketStoreProdActivity$$ViewBinder<T extends com.jaldenex.property.activities.market.MarketStoreProdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A required lookup that finds no view for its id makes bind fail, naming the field in its
    // message.
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swiprefresh_view, "field 'swiprefreshView'");
    target.swiprefreshView = finder.castView(view, R.id.swiprefresh_view, "field 'swiprefreshView'");
    view = finder.findRequiredView(source, R.id.empty_img, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_img, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.progress_img, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progress_img, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv'");
    target.backIv = finder.castView(view, R.id.back_iv, "field 'backIv'");
    view = finder.findRequiredView(source, R.id.baobei_tv, "field 'baobeiTv'");
    target.baobeiTv = finder.castView(view, R.id.baobei_tv, "field 'baobeiTv'");
    view = finder.findRequiredView(source, R.id.attention_search_edit, "field 'attentionSearchEdit'");
    target.attentionSearchEdit = finder.castView(view, R.id.attention_search_edit, "field 'attentionSearchEdit'");
    view = finder.findRequiredView(source, R.id.search_tv, "field 'searchTv'");
    target.searchTv = finder.castView(view, R.id.search_tv, "field 'searchTv'");
    view = finder.findRequiredView(source, R.id.attention_search_bar, "field 'attentionSearchBar'");
    target.attentionSearchBar = finder.castView(view, R.id.attention_search_bar, "field 'attentionSearchBar'");
  }

  @Override
  public void unbind(T target) {
    // After this, the activity's view fields are null and no longer reference the layout's views.
    target.recyclerView = null;
    target.swiprefreshView = null;
    target.emptyView = null;
    target.progressView = null;
    target.backIv = null;
    target.baobeiTv = null;
    target.attentionSearchEdit = null;
    target.searchTv = null;
    target.attentionSearchBar = null;
  }
}

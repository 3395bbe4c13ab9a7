/*
 * ButterKnife binder that fills MarketStoreListActivity's @Bind fields from its content view and
 * clears them again. bind runs when the activity calls ButterKnife.bind(this) after setting its
 * content. It looks up each id and casts the view to the field's declared type, such as
 * RecyclerView or ClearEditText. unbind sets every one of those fields back to null. The ids and
 * field names here must match the activity's annotations, which is why each description string
 * quotes its field.
 */
package com.jaldenex.property.activities.market;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

public class MarketStoreListActivity$$ViewBinder<T extends com.jaldenex.property.activities.market.MarketStoreListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Every lookup is required, so a missing id stops the bind with the quoted field name in the
    // message rather than leaving that field null.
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
    // Drops every view reference so the activity no longer holds onto the layout's views after
    // unbinding.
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

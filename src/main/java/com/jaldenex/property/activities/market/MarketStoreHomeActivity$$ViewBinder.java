/*
 * Binds the activity's nine @Bind fields for Butter Knife. bind looks up each view by id in the
 * source, casts it to the field's type and assigns it; a missing required view fails with a
 * message naming the field. unbind sets the same fields back to null. ButterKnife.bind(this) in
 * onCreate runs bind, which is why the layout must be set first.
 */
package com.jaldenex.property.activities.market;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

// Generated code from Butter Knife. Do not modify!
public class MarketStoreHomeActivity$$ViewBinder<T extends com.jaldenex.property.activities.market.MarketStoreHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in the error message when the view is absent or has the wrong
    // type.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swiprefresh_view, "field 'swiprefreshView'");
    target.swiprefreshView = finder.castView(view, R.id.swiprefresh_view, "field 'swiprefreshView'");
    view = finder.findRequiredView(source, R.id.goback_iv, "field 'gobackIv'");
    target.gobackIv = finder.castView(view, R.id.goback_iv, "field 'gobackIv'");
    view = finder.findRequiredView(source, R.id.attention_search_edit, "field 'attentionSearchEdit'");
    target.attentionSearchEdit = finder.castView(view, R.id.attention_search_edit, "field 'attentionSearchEdit'");
    view = finder.findRequiredView(source, R.id.sort_type_iv, "field 'sortTypeIv'");
    target.sortTypeIv = finder.castView(view, R.id.sort_type_iv, "field 'sortTypeIv'");
    view = finder.findRequiredView(source, R.id.store_iv, "field 'storeIv'");
    target.storeIv = finder.castView(view, R.id.store_iv, "field 'storeIv'");
    view = finder.findRequiredView(source, R.id.store_name_tv, "field 'storeNameTv'");
    target.storeNameTv = finder.castView(view, R.id.store_name_tv, "field 'storeNameTv'");
    view = finder.findRequiredView(source, R.id.store_phone_iv, "field 'storePhoneIv'");
    target.storePhoneIv = finder.castView(view, R.id.store_phone_iv, "field 'storePhoneIv'");
    view = finder.findRequiredView(source, R.id.collect_iv, "field 'collectIv'");
    target.collectIv = finder.castView(view, R.id.collect_iv, "field 'collectIv'");
  }

  /**
   * After unbind, every bound field is null, so any listener that still touches these views would
   * hit a null reference.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swiprefreshView = null;
    target.gobackIv = null;
    target.attentionSearchEdit = null;
    target.sortTypeIv = null;
    target.storeIv = null;
    target.storeNameTv = null;
    target.storePhoneIv = null;
    target.collectIv = null;
  }
}

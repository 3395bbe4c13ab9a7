/*
 * Binds the four @Bind views of the coupon list fragment. bind finds each one by id in the
 * inflated view with findRequiredView, which fails on a missing view and names the field, then
 * casts it to the field's type.
 */
package com.jaldenex.property.activities.market;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

public class MarketCouponFragment1$$ViewBinder<T extends com.jaldenex.property.activities.market.MarketCouponFragment1> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind in onCreateView, before onViewCreated uses these fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.empty_img, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_img, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.progress_img, "field 'progressImg'");
    target.progressImg = finder.castView(view, R.id.progress_img, "field 'progressImg'");
    view = finder.findRequiredView(source, R.id.swiprefresh_view, "field 'swiprefreshView'");
    target.swiprefreshView = finder.castView(view, R.id.swiprefresh_view, "field 'swiprefreshView'");
  }

  /**
   * Nulls the same four fields, so the fragment stops holding these views after unbinding.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.emptyView = null;
    target.progressImg = null;
    target.swiprefreshView = null;
  }
}

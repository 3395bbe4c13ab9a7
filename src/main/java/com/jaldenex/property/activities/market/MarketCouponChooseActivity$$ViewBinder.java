/*
 * Binds the four @Bind views of the coupon-choosing activity. bind looks each one up by id with
 * findRequiredView, which fails on a missing view and names the field in its message, then casts
 * it to the field's type.
 */
package com.jaldenex.property.activities.market;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

public class MarketCouponChooseActivity$$ViewBinder<T extends com.jaldenex.property.activities.market.MarketCouponChooseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs when ButterKnife.bind is called after the activity sets its layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swiprefresh_view, "field 'swiprefreshView'");
    target.swiprefreshView = finder.castView(view, R.id.swiprefresh_view, "field 'swiprefreshView'");
    view = finder.findRequiredView(source, R.id.empty_img, "field 'emptyImg'");
    target.emptyImg = finder.castView(view, R.id.empty_img, "field 'emptyImg'");
    view = finder.findRequiredView(source, R.id.progress_img, "field 'progressImg'");
    target.progressImg = finder.castView(view, R.id.progress_img, "field 'progressImg'");
  }

  /**
   * Clears the same four fields, so the views are no longer held after unbinding.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swiprefreshView = null;
    target.emptyImg = null;
    target.progressImg = null;
  }
}

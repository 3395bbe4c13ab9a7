/*
 * Fills the activity's four annotated view fields from the inflated layout and clears them again.
 * bind looks up each id as a required view, so a missing id makes binding fail instead of leaving
 * a null field. castView converts each view to its field's type. unbind nulls the same four fields
 * so the activity no longer refers to those views.
 */
package com.jaldenex.property.activities.market;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

public class MarketCouponsCenterActivity$$ViewBinder<T extends MarketCouponsCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swiprefresh_view, "field 'swiprefreshView'");
    target.swiprefreshView = finder.castView(view, R.id.swiprefresh_view, "field 'swiprefreshView'");
    view = finder.findRequiredView(source, R.id.empty_img, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_img, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.progress_img, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progress_img, "field 'progressView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.swiprefreshView = null;
    target.emptyView = null;
    target.progressView = null;
  }
}

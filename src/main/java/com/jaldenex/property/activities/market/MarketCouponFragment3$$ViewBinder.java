/*
 * Assigns and clears the four view fields of MarketCouponFragment3 for ButterKnife. bind finds
 * each id in source with findRequiredView, which fails if the view is absent, then casts it to the
 * field's type. The fields are package-private so this class in the same package can set them
 * directly.
 */
package com.jaldenex.property.activities.market;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

public class MarketCouponFragment3$$ViewBinder<T extends MarketCouponFragment3> implements ButterKnife.ViewBinder<T> {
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
   * Sets every bound field to null so the fragment no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.emptyView = null;
    target.progressImg = null;
    target.swiprefreshView = null;
  }
}

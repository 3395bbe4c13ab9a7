/*
 * Binds four views of MarketStoreCouponsListActivity into its package-visible fields by id, and
 * nulls them on unbind. Every lookup is required, so activity_market_order_search_result must
 * contain recycler_view, swiprefresh_view, empty_img and progress_img. Otherwise ButterKnife
 * throws, and its message names the field from the description string.
 */
package com.jaldenex.property.activities.market;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

public class MarketStoreCouponsListActivity$$ViewBinder<T extends com.jaldenex.property.activities.market.MarketStoreCouponsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    // castView casts the found view to the field's declared type, such as RecyclerView here, and
    // reports the field name if the cast fails.
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swiprefresh_view, "field 'swiprefreshView'");
    target.swiprefreshView = finder.castView(view, R.id.swiprefresh_view, "field 'swiprefreshView'");
    view = finder.findRequiredView(source, R.id.empty_img, "field 'emptyView'");
    // emptyView is the image the activity shows in place of the list when the coupon list comes
    // back empty.
    target.emptyView = finder.castView(view, R.id.empty_img, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.progress_img, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progress_img, "field 'progressView'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is cleared here, so the activity keeps no view references after
    // unbinding. Any @Bind field added to the activity needs a matching line in both methods.
    target.recyclerView = null;
    target.swiprefreshView = null;
    target.emptyView = null;
    target.progressView = null;
  }
}

/*
 * Binds the recycler_view and progress_img views of a MarketStoreCategrayActivity into its
 * package-visible fields, and clears them again. findRequiredView throws when an id is missing, so
 * both ids must exist in the activity_market_list layout.
 */
package com.jaldenex.property.activities.market;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

public class MarketStoreCategrayActivity$$ViewBinder<T extends com.jaldenex.property.activities.market.MarketStoreCategrayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    // castView casts to the field's type, and the description string names the field in the error
    // if that fails.
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.progress_img, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progress_img, "field 'progressView'");
  }

  @Override
  public void unbind(T target) {
    // Clears the fields set in bind so the activity no longer holds the views after unbinding.
    target.recyclerView = null;
    target.progressView = null;
  }
}

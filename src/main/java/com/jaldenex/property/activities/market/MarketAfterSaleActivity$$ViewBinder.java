/*
 * Links MarketAfterSaleActivity's four @Bind fields to views in its content view. bind finds each
 * id as a required view and casts it to the field's type; unbind sets the same fields back to
 * null.
 */
package com.jaldenex.property.activities.market;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

public class MarketAfterSaleActivity$$ViewBinder<T extends MarketAfterSaleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind(this) in onCreate, after setXTContentView, so every id must exist
   * in that layout or binding fails naming the quoted field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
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

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swiprefreshView = null;
    target.emptyImg = null;
    target.progressImg = null;
  }
}

/*
 * Connects a MarketCategoryFragment to its layout. bind finds the search icon, both RecyclerViews,
 * the empty image and the progress image by id in the source, and stores each one, cast to the
 * field's type, in the fragment. unbind sets the same five fields back to null. Every lookup is
 * required, so a layout missing any of these ids fails the bind with an exception naming the
 * field.
 */
package com.jaldenex.property.activities.market;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

public class MarketCategoryFragment$$ViewBinder<T extends MarketCategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_iv, "field 'searchIv'");
    target.searchIv = finder.castView(view, R.id.search_iv, "field 'searchIv'");
    view = finder.findRequiredView(source, R.id.left_recycle_view, "field 'leftRecycleView'");
    target.leftRecycleView = finder.castView(view, R.id.left_recycle_view, "field 'leftRecycleView'");
    view = finder.findRequiredView(source, R.id.right_recycle_view, "field 'rightRecycleView'");
    target.rightRecycleView = finder.castView(view, R.id.right_recycle_view, "field 'rightRecycleView'");
    view = finder.findRequiredView(source, R.id.empty_img, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_img, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.progress_img, "field 'progressImg'");
    target.progressImg = finder.castView(view, R.id.progress_img, "field 'progressImg'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these fields lets the fragment drop its references to the destroyed view hierarchy.
    target.searchIv = null;
    target.leftRecycleView = null;
    target.rightRecycleView = null;
    target.emptyView = null;
    target.progressImg = null;
  }
}

/*
 * Connects IntegralShopFragment's @Bind fields to views in its inflated layout. bind finds each id
 * with findRequiredView, which fails with the quoted field name in its message if the id is
 * missing. castView then converts the view to the field's type. unbind clears the same eight
 * fields, so the fragment holds no views afterwards.
 */
package com.jaldenex.property.activities.market;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

public class IntegralShopFragment$$ViewBinder<T extends IntegralShopFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view passed to ButterKnife.bind in onCreateView; each quoted string only
   * labels the error raised for that id.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.points_text, "field 'currentPointTV'");
    target.currentPointTV = finder.castView(view, R.id.points_text, "field 'currentPointTV'");
    view = finder.findRequiredView(source, R.id.see_history_text, "field 'seeHistoryText'");
    target.seeHistoryText = finder.castView(view, R.id.see_history_text, "field 'seeHistoryText'");
    view = finder.findRequiredView(source, R.id.type_recycler_view, "field 'mTypeRecyclerView'");
    target.mTypeRecyclerView = finder.castView(view, R.id.type_recycler_view, "field 'mTypeRecyclerView'");
    view = finder.findRequiredView(source, R.id.goods_grid_view, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.goods_grid_view, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'mLoadMoreGridViewContainer'");
    target.mLoadMoreGridViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'mLoadMoreGridViewContainer'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv'");
    target.backIv = finder.castView(view, R.id.back_iv, "field 'backIv'");
    view = finder.findRequiredView(source, R.id.tabar_layout, "field 'tabarLayout'");
    target.tabarLayout = finder.castView(view, R.id.tabar_layout, "field 'tabarLayout'");
  }

  /**
   * Must cover exactly the fields that bind sets; any field left out would keep its view reference
   * after unbind.
   */
  @Override public void unbind(T target) {
    target.currentPointTV = null;
    target.seeHistoryText = null;
    target.mTypeRecyclerView = null;
    target.gridView = null;
    target.mLoadMoreGridViewContainer = null;
    target.mPtrFrameLayout = null;
    target.backIv = null;
    target.tabarLayout = null;
  }
}

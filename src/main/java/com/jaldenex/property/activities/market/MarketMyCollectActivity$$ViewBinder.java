/*
 * Generated ButterKnife binder for MarketMyCollectActivity. bind finds the tab layout, pager and
 * divider by id in the source and assigns them to the activity's fields, failing if any id is
 * missing; unbind sets those fields back to null.
 */
package com.jaldenex.property.activities.market;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

public class MarketMyCollectActivity$$ViewBinder<T extends MarketMyCollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.id_tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.view_page, "field 'viewPage'");
    target.viewPage = finder.castView(view, R.id.view_page, "field 'viewPage'");
    view = finder.findRequiredView(source, R.id.divider_view, "field 'dividerView'");
    // No cast is needed because dividerView is declared as a plain View.
    target.dividerView = view;
  }

  @Override public void unbind(T target) {
    target.mTabLayout = null;
    target.viewPage = null;
    target.dividerView = null;
  }
}

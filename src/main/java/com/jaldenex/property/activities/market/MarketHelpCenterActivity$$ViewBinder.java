/*
 * Connects MarketHelpCenterActivity's four bound view fields to views found by id in the given
 * source, and clears them again on unbind.
 */
package com.jaldenex.property.activities.market;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

/**
 * 帮助中心页面
 */
public class MarketHelpCenterActivity$$ViewBinder<T extends MarketHelpCenterActivity> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description if the id is missing, and
        // castView converts the view to the field's declared type.
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
        target.swiprefreshView = finder.castView(finder.findRequiredView(source, R.id.swiprefresh_view, "field 'swiprefreshView'"), R.id.swiprefresh_view, "field 'swiprefreshView'");
        target.emptyView = finder.castView(finder.findRequiredView(source, R.id.empty_img, "field 'emptyView'"), R.id.empty_img, "field 'emptyView'");
        target.progressView = finder.castView(finder.findRequiredView(source, R.id.progress_img, "field 'progressView'"), R.id.progress_img, "field 'progressView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields on unbind drops the activity's references to its views.
        target.recyclerView = null;
        target.swiprefreshView = null;
        target.emptyView = null;
        target.progressView = null;
    }
}

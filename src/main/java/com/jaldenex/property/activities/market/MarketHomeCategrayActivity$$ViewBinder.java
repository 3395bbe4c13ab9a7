/*
 * Binds MarketHomeCategrayActivity's recycler view and progress image by id and nulls both on
 * unbind.
 */
package com.jaldenex.property.activities.market;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

public class MarketHomeCategrayActivity$$ViewBinder<T extends MarketHomeCategrayActivity> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Both views are required, so a layout without recycler_view or progress_img fails when
        // bind runs.
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
        target.progressView = finder.castView(finder.findRequiredView(source, R.id.progress_img, "field 'progressView'"), R.id.progress_img, "field 'progressView'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.progressView = null;
    }
}

/*
 * Connects the evaluation fragment's list, swipe-refresh layout, empty image and progress image
 * fields to their views by id. Binding fails with the quoted field name if a view is missing or
 * has the wrong type, and unbind sets all four fields back to null.
 */
package com.jaldenex.property.activities.market;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

public class MarketProdEvaluationFragment$$ViewBinder<T extends MarketProdEvaluationFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.swiprefresh_view, "field 'swiprefreshView'");
        target.swiprefreshView = finder.castView(view, R.id.swiprefresh_view, "field 'swiprefreshView'");
        view = finder.findRequiredView(source, R.id.empty_img, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.empty_img, "field 'emptyView'");
        view = finder.findRequiredView(source, R.id.progress_img, "field 'progressImg'");
        target.progressImg = finder.castView(view, R.id.progress_img, "field 'progressImg'");
    }

    /**
     * After this runs, the fragment's loading and empty-view helpers would throw
     * NullPointerException on these fields until they are bound again.
     */
    @Override public void unbind(T target) {
        target.recyclerView = null;
        target.swiprefreshView = null;
        target.emptyView = null;
        target.progressImg = null;
    }
}

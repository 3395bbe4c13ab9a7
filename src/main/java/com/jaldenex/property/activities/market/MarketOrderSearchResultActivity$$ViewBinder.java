/*
 * Binds the four views of the search result screen to the activity's fields, and clears them again
 * on unbind.
 */
package com.jaldenex.property.activities.market;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

public class MarketOrderSearchResultActivity$$ViewBinder<T extends com.jaldenex.property.activities.market.MarketOrderSearchResultActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the field name in its message if the id is absent from the
        // layout; castView then casts to the field's type.
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.swiprefresh_view, "field 'swiprefreshView'");
        target.swiprefreshView = finder.castView(view, R.id.swiprefresh_view, "field 'swiprefreshView'");
        view = finder.findRequiredView(source, R.id.empty_img, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.empty_img, "field 'emptyView'");
        view = finder.findRequiredView(source, R.id.progress_img, "field 'progressView'");
        target.progressView = finder.castView(view, R.id.progress_img, "field 'progressView'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field so the activity no longer holds the views after unbinding.
        target.recyclerView = null;
        target.swiprefreshView = null;
        target.emptyView = null;
        target.progressView = null;
    }
}

/*
 * Connects MarketRecommendListActivity's four view fields to their layout ids and later releases
 * them. bind looks up each id as a required view and casts it to the field's type, using the field
 * name in the message for any failure. unbind sets every field back to null so the activity no
 * longer holds its views.
 */
package com.jaldenex.property.activities.market;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

public class MarketRecommendListActivity$$ViewBinder<T extends MarketRecommendListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is looked up and then cast and assigned in the same order as the fields are
        // declared.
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
        // After unbind the fields are null, so any view access after that point would not find a
        // view.
        target.recyclerView = null;
        target.swiprefreshView = null;
        target.emptyImg = null;
        target.progressImg = null;
    }
}

/*
 * Binds the four views named by RepairHistoryNewFragment1's @Bind fields from the inflated layout,
 * and clears them on unbind. ButterKnife.bind in onCreateView runs bind, so the fields are set
 * before any other fragment code touches them.
 */
package com.jaldenex.property.activities.repairservice;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

public class RepairHistoryNewFragment1$$ViewBinder<T extends RepairHistoryNewFragment1> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the layout; the quoted text names
        // the field in that message.
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        // castView converts the view to the field's declared type.
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.empty_img, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.empty_img, "field 'emptyView'");
        view = finder.findRequiredView(source, R.id.progress_img, "field 'progressImg'");
        target.progressImg = finder.castView(view, R.id.progress_img, "field 'progressImg'");
        view = finder.findRequiredView(source, R.id.swiprefresh_view, "field 'swiprefreshView'");
        target.swiprefreshView = finder.castView(view, R.id.swiprefresh_view, "field 'swiprefreshView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the fragment's references to the old view tree.
        target.recyclerView = null;
        target.emptyView = null;
        target.progressImg = null;
        target.swiprefreshView = null;
    }
}

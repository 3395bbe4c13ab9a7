/*
 * Binds the four @Bind fields of CardTicketActivity to their views by id and clears them again on
 * unbind. Each lookup uses findRequiredView, whose description string names the field in the
 * failure message when a view is missing, and castView converts the view to the field's type.
 */
package com.jaldenex.property.activities.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

public class CardTicketActivity$$ViewBinder<T extends CardTicketActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // Clearing the fields drops the activity's references to the views once unbinding happens.
    target.recyclerView = null;
    target.swiprefreshView = null;
    target.emptyView = null;
    target.progressView = null;
  }
}

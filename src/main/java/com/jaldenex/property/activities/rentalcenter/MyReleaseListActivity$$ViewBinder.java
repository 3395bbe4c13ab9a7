/*
 * Sets the activity's list field to its layout view during ButterKnife.bind and clears it on
 * unbind; if the view is missing, binding fails with a message naming the field.
 */
package com.jaldenex.property.activities.rentalcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

public class MyReleaseListActivity$$ViewBinder<T extends MyReleaseListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView_rental_center_my_release_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView_rental_center_my_release_list, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    // Drops the reference so the list view is not held after unbinding.
    target.mListView = null;
  }
}

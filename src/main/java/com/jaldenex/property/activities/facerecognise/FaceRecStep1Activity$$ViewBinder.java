/*
 * Binds FaceRecStep1Activity's start button by id when ButterKnife.bind runs, and sets it back to
 * null on unbind. The lookup is required, so a missing view fails the bind.
 */
package com.jaldenex.property.activities.facerecognise;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

public class FaceRecStep1Activity$$ViewBinder<T extends FaceRecStep1Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_start, "field 'actionStart'");
    target.actionStart = finder.castView(view, R.id.action_start, "field 'actionStart'");
  }

  @Override public void unbind(T target) {
    target.actionStart = null;
  }
}

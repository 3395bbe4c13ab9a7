/*
 * Binds FaceMainActivity's start button and guide image view by id during ButterKnife.bind. Both
 * lookups are required, so a missing view fails the bind. unbind sets both fields back to null.
 */
package com.jaldenex.property.activities.facerecognise;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

public class FaceMainActivity$$ViewBinder<T extends FaceMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_start, "field 'actionStart'");
    target.actionStart = finder.castView(view, R.id.action_start, "field 'actionStart'");
    view = finder.findRequiredView(source, R.id.dace_ad_iv, "field 'daceAdIv'");
    target.daceAdIv = finder.castView(view, R.id.dace_ad_iv, "field 'daceAdIv'");
  }

  @Override public void unbind(T target) {
    target.actionStart = null;
    target.daceAdIv = null;
  }
}

/*
 * Butter Knife binder that fills the web fragment's WebView and ProgressBar fields from its
 * inflated view and sets them to null on unbind.
 */
package com.jaldenex.property.activities.market;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

// Generated code from Butter Knife. Do not modify!
public class MarketWebFragment$$ViewBinder<T extends MarketWebFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required: if either id is missing, binding fails with a message naming the
    // field.
    view = finder.findRequiredView(source, R.id.content_web, "field 'webView'");
    target.webView = finder.castView(view, R.id.content_web, "field 'webView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
    target.mProgressBar = null;
  }
}

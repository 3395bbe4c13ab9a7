/*
 * Looks up grid_view in the given source and assigns it to mGridView, failing with the field name
 * if the view is missing. Unbind clears the field.
 */
package com.jaldenex.property.activities.secondhandmarket;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

public class AllCategroyListActivity$$ViewBinder<T extends AllCategroyListActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.grid_view, "field 'mGridView'");
		target.mGridView = finder.castView(view, R.id.grid_view, "field 'mGridView'");
	}

	@Override
	public void unbind(T target) {
		target.mGridView = null;
	}
}

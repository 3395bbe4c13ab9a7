/*
 * Looks up recycler_view in the given source and assigns it to recyclerView, failing with an error
 * naming the field if it is absent. Unbind resets the field to null.
 */
package com.jaldenex.property.activities.secondhandmarket;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldenex.property.R;

public class CategroyListActivity$$ViewBinder<T extends CategroyListActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
	}

	@Override
	public void unbind(T target) {
		target.recyclerView = null;
	}
}

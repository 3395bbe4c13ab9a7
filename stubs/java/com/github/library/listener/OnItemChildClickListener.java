/*
 * Stand-in for the item-child-click listener of the same adapter library: on a tap
 * on a child view that the row's holder named with addOnClickListener, reports the adapter, that
 * child view and the row's data position.
 */
package com.github.library.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

public abstract class OnItemChildClickListener extends TapListener {

    public abstract void onSimpleItemChildClick(com.github.library.BaseQuickAdapter adapter, View view, int position);

    @Override
    void onTap(RecyclerView recyclerView, View row, int position, MotionEvent e) {
        View child = childClickViewAt(recyclerView, row, e);
        if (child != null) {
            onSimpleItemChildClick((com.github.library.BaseQuickAdapter) recyclerView.getAdapter(), child, position);
        }
    }
}

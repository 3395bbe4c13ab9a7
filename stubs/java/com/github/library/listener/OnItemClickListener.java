/*
 * Stand-in for the item-click listener of the same adapter library: on a tap on a data
 * row of its BaseQuickAdapter (not on a child the row's holder named with addOnClickListener), reports the adapter, the row view and the row's data position.
 */
package com.github.library.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

public abstract class OnItemClickListener extends TapListener {

    public abstract void onSimpleItemClick(com.github.library.BaseQuickAdapter adapter, View view, int position);

    @Override
    void onTap(RecyclerView recyclerView, View row, int position, MotionEvent e) {
        // A tap on a child that reports its own taps is that child's, not the row's.
        if (childClickViewAt(recyclerView, row, e) == null) {
            onSimpleItemClick((com.github.library.BaseQuickAdapter) recyclerView.getAdapter(), row, position);
        }
    }
}

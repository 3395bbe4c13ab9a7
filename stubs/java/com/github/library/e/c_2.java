/*
 * Stand-in for the obfuscated item-click listener of the same adapter library: on a tap on a data
 * row of its c_2 adapter (not on a child the row's holder named with addOnClickListener), reports the adapter, the row view and the row's data position.
 */
package com.github.library.e;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

public abstract class c_2 extends TapListener {

    public abstract void onSimpleItemClick(com.github.library.c_2 adapter, View view, int position);

    @Override
    void onTap(RecyclerView recyclerView, View row, int position, MotionEvent e) {
        // A tap on a child that reports its own taps is that child's, not the row's.
        if (childClickViewAt(recyclerView, row, e) == null) {
            onSimpleItemClick((com.github.library.c_2) recyclerView.getAdapter(), row, position);
        }
    }
}

/*
 * Stand-in for the obfuscated item-child-click listener of the same adapter library: on a tap
 * on a child view that the row's holder named with addOnClickListener, reports the adapter, that
 * child view and the row's data position.
 */
package com.github.library.e;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

public abstract class a_2 extends TapListener {

    public abstract void onSimpleItemChildClick(com.github.library.c_2 adapter, View view, int position);

    @Override
    void onTap(RecyclerView recyclerView, View row, int position, MotionEvent e) {
        com.github.library.c_2.ViewHolder holder = (com.github.library.c_2.ViewHolder) recyclerView.getChildViewHolder(row);
        int[] origin = new int[2];
        recyclerView.getLocationInWindow(origin);
        int[] at = new int[2];
        for (int id : holder.getChildClickViewIds()) {
            View child = holder.getView(id);
            if (child != null && child.isShown()) {
                child.getLocationInWindow(at);
                Rect bounds = new Rect(at[0], at[1], at[0] + child.getWidth(), at[1] + child.getHeight());
                if (bounds.contains((int) e.getX() + origin[0], (int) e.getY() + origin[1])) {
                    onSimpleItemChildClick((com.github.library.c_2) recyclerView.getAdapter(), child, position);
                    return;
                }
            }
        }
    }
}

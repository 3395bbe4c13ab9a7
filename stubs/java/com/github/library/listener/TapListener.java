/*
 * Part of the adapter-library stand-in: the base of its tap listeners (OnItemClickListener, OnItemChildClickListener). It watches the
 * touches on a RecyclerView and hands a tap on a data row of its BaseQuickAdapter to onTap with the
 * row's data position; the header, empty and load-more rows are no data rows.
 */
package com.github.library.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

abstract class TapListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;

    abstract void onTap(RecyclerView recyclerView, View row, int position, MotionEvent e);

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView recyclerView, MotionEvent event) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (row != null && recyclerView.getAdapter() instanceof com.github.library.BaseQuickAdapter) {
                        com.github.library.BaseQuickAdapter<?> adapter = (com.github.library.BaseQuickAdapter<?>) recyclerView.getAdapter();
                        int position = recyclerView.getChildAdapterPosition(row) - adapter.getHeaderLayoutCount();
                        if (position >= 0 && position < adapter.getData().size()) {
                            onTap(recyclerView, row, position, e);
                        }
                    }
                    return true;
                }
            });
        }
        gestureDetector.onTouchEvent(event);
        return false;
    }

    /** The child of the row that its holder named with addOnClickListener and the tap hit, or null. */
    static View childClickViewAt(RecyclerView recyclerView, View row, MotionEvent e) {
        com.github.library.BaseQuickAdapter.ViewHolder holder = (com.github.library.BaseQuickAdapter.ViewHolder) recyclerView.getChildViewHolder(row);
        int[] origin = new int[2];
        recyclerView.getLocationInWindow(origin);
        int[] at = new int[2];
        for (int id : holder.getChildClickViewIds()) {
            View child = holder.getView(id);
            if (child != null && child.isShown()) {
                child.getLocationInWindow(at);
                Rect bounds = new Rect(at[0], at[1], at[0] + child.getWidth(), at[1] + child.getHeight());
                if (bounds.contains((int) e.getX() + origin[0], (int) e.getY() + origin[1])) {
                    return child;
                }
            }
        }
        return null;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

/*
 * Part of the adapter-library stand-in: the base of its tap listeners (c_2, a_2). It watches the
 * touches on a RecyclerView and hands a tap on a data row of its c_2 adapter to onTap with the
 * row's data position; the header, empty and load-more rows are no data rows.
 */
package com.github.library.e;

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
                    if (row != null && recyclerView.getAdapter() instanceof com.github.library.c_2) {
                        com.github.library.c_2<?> adapter = (com.github.library.c_2<?>) recyclerView.getAdapter();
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

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

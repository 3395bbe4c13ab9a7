/*
 * A ListView that springs back a little past its top and bottom when pulled.
 */
package com.jaldenex.property.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Caps vertical overscroll at a fixed distance and turns overscroll on even when the list content
 * fits the view.
 */
public class BounceListView extends ListView {

    /**
     * Overscroll limit in pixels, taken from 60 dp and the display density: for example, 120 px at
     * density 2.0.
     */
    private final int maxBounce;

    public BounceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxBounce = (int) (60 * getResources().getDisplayMetrics().density);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only the vertical limit is replaced by maxBounce; the horizontal limit passed in is
        // kept.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxBounce, isTouchEvent);
    }
}

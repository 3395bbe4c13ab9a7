/*
 * Grid lines of the given width and colour on the right and bottom of every item of a
 * RecyclerView grid.
 */
package com.jaldenex.property.activities.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws its lines with one shared Paint. The offsets it reserves are the same space the lines are
 * painted into.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int size;
    private final Paint paint = new Paint();

    /**
     * size is in pixels.
     */
    public GridDividerItemDecoration(Context context, int size, int color) {
        this.size = size;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserves size pixels on the right and bottom of every item. For example, size 2 leaves a
        // 2 px gap to the right of and below each cell, and onDraw paints into that gap.
        outRect.set(0, 0, size, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // A vertical strip right of the child. It is extended by size below the child so it
            // also fills the bottom-right corner square.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom() + size, paint);
            // A horizontal strip under the child, across its width only. The corner is already
            // covered by the vertical strip.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
        }
    }
}

/*
 * Part of the adapter-library stand-in: the data position of a tapped row, or -1 for the header,
 * empty and load-more rows or when no row was hit.
 */
package com.github.library.e;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class TapTarget {

    private TapTarget() {
    }

    static int dataPosition(RecyclerView recyclerView, View row) {
        if (row == null || !(recyclerView.getAdapter() instanceof com.github.library.c_2)) {
            return -1;
        }
        com.github.library.c_2<?> adapter = (com.github.library.c_2<?>) recyclerView.getAdapter();
        int position = recyclerView.getChildAdapterPosition(row) - adapter.getHeaderLayoutCount();
        return position >= 0 && position < adapter.getData().size() ? position : -1;
    }
}

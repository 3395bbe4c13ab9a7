/*
 * A divider between the rows (or columns) of a RecyclerView list, in the given orientation.
 */
package com.jaldenex.property.activities.opendoor;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

public class ListDividerDecoration extends DividerItemDecoration {

    public ListDividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}

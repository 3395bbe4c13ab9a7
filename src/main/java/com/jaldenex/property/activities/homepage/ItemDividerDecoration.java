/*
 * A thin divider under each row of a vertical RecyclerView list (the theme's list divider).
 */
package com.jaldenex.property.activities.homepage;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

public class ItemDividerDecoration extends DividerItemDecoration {

    public ItemDividerDecoration(Context context) {
        super(context, VERTICAL);
    }
}

/*
 * The grid inside a LoadMoreGridViewContainer (its load-more footer sits under the grid).
 */
package com.jaldenex.property.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewWithHeaderAndFooter extends GridView {

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Load-more container around a GridView (GridViewWithHeaderAndFooter).
 */
package com.jaldenex.property.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Adds nothing to LoadMoreContainerBase, which pages whatever grid it finds as its first child
 * after inflation.
 */
public class LoadMoreGridViewContainer extends LoadMoreContainerBase {

    public LoadMoreGridViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

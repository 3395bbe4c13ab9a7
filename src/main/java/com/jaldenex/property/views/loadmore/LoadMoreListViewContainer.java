/*
 * Load-more container around a ListView.
 */
package com.jaldenex.property.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Adds nothing to LoadMoreContainerBase, which drives paging for the list view inflated as its
 * first child.
 */
public class LoadMoreListViewContainer extends LoadMoreContainerBase {

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

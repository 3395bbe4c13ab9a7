/*
 * The sectioned category grid of MarketHomeCategrayActivity: CategoryRightAdapter under the names
 * that screen calls.
 */
package com.jaldenex.property.adapters;

import android.content.Context;

import com.jaldenex.property.entities.market.MarketMainCategroyResponse.BaseBean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds no behaviour of its own: each member forwards to CategoryRightAdapter, so the layout, the
 * grouping and the click handling all come from that base class.
 */
public class MarketCategoryAdapter extends CategoryRightAdapter {

    /**
     * The empty sub-interface inherits every method of OnChildClickListener, so a caller's
     * OnChildItemClickListener can be passed straight to the base setter.
     */
    public interface OnChildItemClickListener extends OnChildClickListener {
    }

    public MarketCategoryAdapter(Context context, ArrayList<GroupBean> groups) {
        super(context, groups);
    }

    public void setOnChildItemClickListener(OnChildItemClickListener listener) {
        setOnChildClickListener(listener);
    }

    public void setGroups(List<GroupBean> groups) {
        setCategories(groups);
    }
}

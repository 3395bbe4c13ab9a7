/*
 * Rows of a store's goods categories: each category's name.
 */
package com.jaldenex.property.adapters;

import com.github.library.BaseQuickAdapter;
import com.jaldenex.property.R;
import com.jaldenex.property.entities.market.MarketStoreCategrayResponse;

import java.util.List;

/**
 * Uses the same text-row layout as the help list, and a row shows only the category's name in
 * name_tv.
 */
public class StoreCategoryAdapter extends BaseQuickAdapter<MarketStoreCategrayResponse.ListBean> {

    public StoreCategoryAdapter(List<MarketStoreCategrayResponse.ListBean> data, String type) {
        super(R.layout.item_market_text, data);
    }

    @Override
    protected void convert(BaseQuickAdapter.ViewHolder holder, MarketStoreCategrayResponse.ListBean item) {
        // No click handling is set here.
        holder.setText(R.id.name_tv, item.getName());
    }
}

/*
 * Rows of the help centre: each entry's title.
 */
package com.jaldenex.property.adapters;

import com.github.library.BaseQuickAdapter;
import com.jaldenex.property.R;
import com.jaldenex.property.entities.market.MarketHelpListResponse;

import java.util.List;

/**
 * A row shows only the entry's title, set into name_tv of the shared text-row layout that the
 * store category list also uses.
 */
public class MarketHelpListAdapter extends BaseQuickAdapter<MarketHelpListResponse.BaseBean.HelpBean> {

    public MarketHelpListAdapter(List<MarketHelpListResponse.BaseBean.HelpBean> data) {
        super(R.layout.item_market_text, data);
    }

    @Override
    protected void convert(BaseQuickAdapter.ViewHolder holder, MarketHelpListResponse.BaseBean.HelpBean item) {
        holder.setText(R.id.name_tv, item.getTitle());
    }
}

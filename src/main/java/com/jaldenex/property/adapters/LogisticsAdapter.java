/*
 * The shipping steps of an order, newest first: time and what happened.
 */
package com.jaldenex.property.adapters;

import com.github.library.c_2;
import com.jaldenex.property.R;
import com.jaldenex.property.entities.market.MarketLogisticsInfoResponse;

import java.util.List;

public class LogisticsAdapter extends c_2<MarketLogisticsInfoResponse.BaseBean.Step> {

    public LogisticsAdapter(List<MarketLogisticsInfoResponse.BaseBean.Step> data) {
        super(R.layout.item_market_logistics, data);
    }

    @Override
    protected void convert(ViewHolder holder, MarketLogisticsInfoResponse.BaseBean.Step item) {
        holder.setText(R.id.time_tv, item.getTime()).setText(R.id.content_tv, item.getContext());
    }
}

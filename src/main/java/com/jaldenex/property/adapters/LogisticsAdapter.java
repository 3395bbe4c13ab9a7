/*
 * The shipping steps of an order, newest first: time and what happened.
 */
package com.jaldenex.property.adapters;

import com.github.library.BaseQuickAdapter;
import com.jaldenex.property.R;
import com.jaldenex.property.entities.market.MarketLogisticsInfoResponse;

import java.util.List;

public class LogisticsAdapter extends BaseQuickAdapter<MarketLogisticsInfoResponse.BaseBean.Step> {

    public LogisticsAdapter(List<MarketLogisticsInfoResponse.BaseBean.Step> data) {
        super(R.layout.item_market_logistics, data);
    }

    @Override
    protected void convert(ViewHolder holder, MarketLogisticsInfoResponse.BaseBean.Step item) {
        // The Step's getContext is the text of the shipping step, not an Android Context.
        holder.setText(R.id.time_tv, item.getTime()).setText(R.id.content_tv, item.getContext());
    }
}

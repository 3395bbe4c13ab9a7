/*
 * The store home's coupon strip: each coupon's amount and condition.
 */
package com.jaldenex.property.adapters;

import com.github.library.BaseQuickAdapter;
import com.jaldenex.property.R;
import com.jaldenex.property.entities.market.MarketStoreCouponResponse;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<MarketStoreCouponResponse.BaseBean> {

    public CouponAdapter(List<MarketStoreCouponResponse.BaseBean> data) {
        super(R.layout.item_market_text, data);
    }

    @Override
    protected void convert(BaseQuickAdapter.ViewHolder holder, MarketStoreCouponResponse.BaseBean item) {
        // The amount and the order threshold make the text, so amount 10 with order amount 100
        // shows "¥10 满100可用".
        holder.setText(R.id.name_tv, "¥" + item.getAmount() + " 满" + item.getOrderAmount() + "可用");
    }
}

/*
 * Rows of the coupon centre: amount, condition, store, validity and the "领取" button (a child
 * tap the screen handles).
 */
package com.jaldenex.property.adapters;

import com.github.library.BaseQuickAdapter;
import com.jaldenex.property.R;
import com.jaldenex.property.entities.market.MarketCouponCenterResponse;

import java.util.List;

public class MarketCouponAdapter extends BaseQuickAdapter<MarketCouponCenterResponse.BaseBean.ListBean> {

    public MarketCouponAdapter(List<MarketCouponCenterResponse.BaseBean.ListBean> data) {
        super(R.layout.item_market_coupon, data);
    }

    @Override
    protected void convert(BaseQuickAdapter.ViewHolder holder, MarketCouponCenterResponse.BaseBean.ListBean item) {
        CouponListAdapter.bindCoupon(holder, item).addOnClickListener(R.id.receive_tv);
    }
}

/*
 * Rows of one store's coupons: amount, condition, validity and "领取" (or "已领取" when the user
 * holds one), a child tap the screen handles.
 */
package com.jaldenex.property.adapters;

import com.github.library.BaseQuickAdapter;
import com.jaldenex.property.R;
import com.jaldenex.property.entities.market.MarketStoreCouponResponse;

import java.util.List;

public class CouponListAdapter extends BaseQuickAdapter<MarketStoreCouponResponse.ListBean> {

    public CouponListAdapter(List<MarketStoreCouponResponse.ListBean> data) {
        super(R.layout.item_market_coupon, data);
    }

    @Override
    protected void convert(BaseQuickAdapter.ViewHolder holder, MarketStoreCouponResponse.ListBean item) {
        bindCoupon(holder, item).setText(R.id.receive_tv, "1".equals(item.getReceived()) ? "已领取" : "领取")
                .addOnClickListener(R.id.receive_tv);
    }

    /** Amount, condition, store and validity of a coupon row (the coupon centre's and the user's too). */
    static BaseQuickAdapter.ViewHolder bindCoupon(BaseQuickAdapter.ViewHolder holder, MarketStoreCouponResponse.BaseBean item) {
        return holder.setText(R.id.amount_tv, "¥" + item.getAmount())
                .setText(R.id.condition_tv, "满" + item.getOrderAmount() + "可用")
                .setText(R.id.store_tv, item.getStoreName())
                .setText(R.id.time_tv, "有效期至" + item.getEndTime());
    }
}

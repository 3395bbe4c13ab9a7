/*
 * Rows of the user's coupons of one status ("2" unused, "3" used, "4" expired): amount,
 * condition, store, validity and the status in the right-hand label.
 */
package com.jaldenex.property.adapters;

import com.github.library.BaseQuickAdapter;
import com.jaldenex.property.R;
import com.jaldenex.property.entities.market.MarketMyCouponResponse;

import java.util.List;

public class CouponListAdapter2 extends BaseQuickAdapter<MarketMyCouponResponse.ListBean> {

    private final String type;

    public CouponListAdapter2(List<MarketMyCouponResponse.ListBean> data, String type) {
        super(R.layout.item_market_coupon, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseQuickAdapter.ViewHolder holder, MarketMyCouponResponse.ListBean item) {
        CouponListAdapter.bindCoupon(holder, item).setText(R.id.receive_tv, "2".equals(type) ? "未使用" : "3".equals(type) ? "已使用" : "已过期");
        holder.getView(R.id.receive_tv).setBackgroundResource("2".equals(type) ? R.color.market_theme_color : R.color.gray);
    }
}

/*
 * Rows of the coupon chooser: amount, condition and a check box. A tap checks the row (and
 * unchecks the others) or unchecks it again.
 */
package com.jaldenex.property.adapters;

import android.view.View;
import android.widget.CheckBox;

import com.github.library.BaseQuickAdapter;
import com.jaldenex.property.R;
import com.jaldenex.property.entities.market.MarketOrderCouponResponse;

import java.util.List;

/**
 * The checked flag is stored on each row's Coupon object rather than in the adapter, so the
 * selection survives rebinding and the calling screen can read the chosen coupon back from the
 * data list.
 */
public class MarketCouponChooseAdapter extends BaseQuickAdapter<MarketOrderCouponResponse.ListBean> {

    public MarketCouponChooseAdapter(List<MarketOrderCouponResponse.ListBean> data) {
        super(R.layout.item_market_coupon_choose, data);
    }

    @Override
    protected void convert(BaseQuickAdapter.ViewHolder holder, final MarketOrderCouponResponse.ListBean item) {
        final MarketOrderCouponResponse.ListBean.Coupon coupon = item.getCoupon();
        holder.setText(R.id.amount_tv, "¥" + coupon.getCoupon_amount())
                .setText(R.id.condition_tv, "满" + coupon.getCoupon_order_amount() + "可用  " + coupon.getCoupon_name());
        ((CheckBox) holder.getView(R.id.check_box)).setChecked(coupon.isChecked());
        // The listener is replaced on every bind and captures this row's coupon, so a recycled
        // view acts on the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is read before the loop clears every row, so a checked row turns
                // off instead of back on. At most one stays checked: tapping B while A is checked
                // leaves only B, and tapping B again leaves none.
                boolean check = !coupon.isChecked();
                for (MarketOrderCouponResponse.ListBean row : getData()) {
                    row.getCoupon().setChecked(false);
                }
                coupon.setChecked(check);
                notifyDataSetChanged();
            }
        });
    }
}

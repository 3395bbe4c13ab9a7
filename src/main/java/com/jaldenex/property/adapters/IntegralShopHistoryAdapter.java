/*
 * Rows of the user's exchanges: the title over the state (off sale, commented or not).
 */
package com.jaldenex.property.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jaldenex.property.entities.IntegralShopEntity;

/**
 * Only the row text changes here; the view handed to bindView must contain text1 and text2.
 */
public class IntegralShopHistoryAdapter extends IntegralShopAdapter {

    public IntegralShopHistoryAdapter(Context context) {
        super(context);
    }

    /**
     * Checks run in order: off sale wins over commented, then status "02" means awaiting
     * evaluation, and anything else reads "处理中"; for example isoff "N", iscomment "N" and status
     * "02" give "待评价".
     */
    @Override
    public void bindView(IntegralShopEntity item, int position, View view) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.getTitle());
        ((TextView) view.findViewById(android.R.id.text2)).setText("Y".equals(item.getIsoff()) ? "已下架"
                : "Y".equals(item.getIscomment()) ? "已评价" : "02".equals(item.getStatus()) ? "待评价" : "处理中");
    }
}

/*
 * The browsing-history grid: each viewed goods' picture, name and price.
 */
package com.jaldenex.property.adapters;

import android.widget.ImageView;

import com.github.library.BaseQuickAdapter;
import com.jaldenex.property.R;
import com.jaldenex.property.entities.market.MarketVIewHistoryResponse;
import com.jaldenex.property.image.ImageLoadUtil;

import java.util.List;

/**
 * Shares item_market_goods with the collection and store goods grids, so the same ids are bound:
 * name_tv, price_tv and logo_iv.
 */
public class MarketHistoryAdapter extends BaseQuickAdapter<MarketVIewHistoryResponse.BaseBean.ListBean> {

    public MarketHistoryAdapter(List<MarketVIewHistoryResponse.BaseBean.ListBean> data, String type) {
        super(R.layout.item_market_goods, data);
    }

    @Override
    protected void convert(BaseQuickAdapter.ViewHolder holder, MarketVIewHistoryResponse.BaseBean.ListBean item) {
        // The ¥ prefix is added without checking the price first; for example, a price of 9.9
        // shows as "¥9.9".
        holder.setText(R.id.name_tv, item.getGoodsName())
                .setText(R.id.price_tv, "¥" + item.getGoodsPrice());
        // The goods' main photo goes into logo_iv through ImageLoadUtil.
        ImageLoadUtil.loadImage(item.getGoodsMainPhoto(), (ImageView) holder.getView(R.id.logo_iv));
    }
}

/*
 * The store home's group-buy grid: each goods' picture, name and price.
 */
package com.jaldenex.property.adapters;

import android.widget.ImageView;

import com.github.library.BaseQuickAdapter;
import com.jaldenex.property.R;
import com.jaldenex.property.entities.market.MarketProdResponse;
import com.jaldenex.property.image.ImageLoadUtil;

import java.util.List;

public class GroupBuyAdapter extends BaseQuickAdapter<MarketProdResponse.BaseBean.ListBean> {

    public GroupBuyAdapter(List<MarketProdResponse.BaseBean.ListBean> data, String type) {
        super(R.layout.item_market_goods, data);
    }

    @Override
    protected void convert(BaseQuickAdapter.ViewHolder holder, MarketProdResponse.BaseBean.ListBean item) {
        // The goods name and the price with a ¥ prefix; a price of 39 shows "¥39".
        holder.setText(R.id.name_tv, item.getGoodsName())
                .setText(R.id.price_tv, "¥" + item.getGoodsPrice());
        // The main photo loads into logo_iv on each bind.
        ImageLoadUtil.loadImage(item.getGoodsMainPhoto(), (ImageView) holder.getView(R.id.logo_iv));
    }
}

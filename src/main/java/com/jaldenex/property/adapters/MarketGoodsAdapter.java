/*
 * Group-buy goods list: photo, name, group price and size, and the price when bought alone.
 */
package com.jaldenex.property.adapters;

import com.github.library.BaseQuickAdapter;
import com.jaldenex.property.R;
import com.jaldenex.property.entities.market.MarketHomePinTuanResponse;
import com.jaldenex.property.image.ImageLoadUtil;

import java.util.List;

/**
 * Every row uses the one fixed horizontal goods layout, and only text and the main photo are
 * bound.
 */
public class MarketGoodsAdapter extends BaseQuickAdapter<MarketHomePinTuanResponse.BaseBean.Goods> {

    public MarketGoodsAdapter(List<MarketHomePinTuanResponse.BaseBean.Goods> data) {
        super(R.layout.view_market_prod_h_item, data);
    }

    @Override
    protected void convert(ViewHolder holder, MarketHomePinTuanResponse.BaseBean.Goods item) {
        // The group size and the single price share one line; for example, a group size of 3 and a
        // goods price of 20 give "3人团 · 单买 ¥20".
        holder.setText(R.id.goods_name_tv, item.getGoodsName())
                .setText(R.id.goods_price_tv, "拼团价 ¥" + item.getGroupPrice())
                .setText(R.id.goods_salenum_tv, item.getGroupNum() + "人团 · 单买 ¥" + item.getGoodsPrice());
        // ImageLoadUtil loads the goods' main photo into goods_iv.
        ImageLoadUtil.loadImage(item.getGoodsMainPhoto(), holder.getView(R.id.goods_iv));
    }
}

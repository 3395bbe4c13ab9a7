/*
 * The grid of a my-collections tab: picture, name and price of each collected goods or store, and
 * in select mode a check box that shows whether the row is marked for deletion.
 */
package com.jaldenex.property.adapters;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.github.library.BaseQuickAdapter;
import com.jaldenex.property.R;
import com.jaldenex.property.entities.market.MarketCollectResponse;
import com.jaldenex.property.image.ImageLoadUtil;

import java.util.List;

public class MarketCollectAdapter extends BaseQuickAdapter<MarketCollectResponse.ListBean> {

    private boolean selectMode;

    public MarketCollectAdapter(List<MarketCollectResponse.ListBean> data) {
        super(R.layout.item_market_goods, data);
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        for (MarketCollectResponse.ListBean item : getData()) {
            item.setChecked(false);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseQuickAdapter.ViewHolder holder, MarketCollectResponse.ListBean item) {
        holder.setText(R.id.name_tv, item.getName())
                .setText(R.id.price_tv, TextUtils.isEmpty(item.getPrice()) ? "" : "¥" + item.getPrice())
                .setVisible(R.id.check_box, selectMode);
        ((CheckBox) holder.getView(R.id.check_box)).setChecked(item.isChecked());
        ImageLoadUtil.loadImage(item.getImage(), (ImageView) holder.getView(R.id.logo_iv));
    }
}

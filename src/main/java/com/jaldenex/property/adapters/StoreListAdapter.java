/*
 * Rows of the store search: each store's logo, name and address.
 */
package com.jaldenex.property.adapters;

import android.widget.ImageView;

import com.github.library.BaseQuickAdapter;
import com.jaldenex.property.R;
import com.jaldenex.property.entities.market.MarketStoreListResponse;
import com.jaldenex.property.image.ImageLoadUtil;

import java.util.List;

/**
 * Binds three fields into item_market_store: the store name into name_tv, the address into
 * address_tv and the logo into logo_iv.
 */
public class StoreListAdapter extends BaseQuickAdapter<MarketStoreListResponse.ListBean> {

    public StoreListAdapter(List<MarketStoreListResponse.ListBean> data, String type) {
        super(R.layout.item_market_store, data);
    }

    @Override
    protected void convert(BaseQuickAdapter.ViewHolder holder, MarketStoreListResponse.ListBean item) {
        // Both texts are set exactly as the response holds them, with no formatting added.
        holder.setText(R.id.name_tv, item.getStore_name())
                .setText(R.id.address_tv, item.getStore_address());
        // The store logo is loaded by ImageLoadUtil into logo_iv.
        ImageLoadUtil.loadImage(item.getStore_logo(), (ImageView) holder.getView(R.id.logo_iv));
    }
}

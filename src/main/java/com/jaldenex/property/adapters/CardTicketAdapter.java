/*
 * Rows of the user's card tickets: the title over the value and the last day.
 */
package com.jaldenex.property.adapters;

import com.github.library.BaseQuickAdapter;
import com.jaldenex.property.entities.ShopListEntity;

import java.util.ArrayList;

public class CardTicketAdapter extends BaseQuickAdapter<ShopListEntity.ListEntity> {

    public CardTicketAdapter(ArrayList<ShopListEntity.ListEntity> data) {
        super(android.R.layout.simple_list_item_2, data);
    }

    @Override
    protected void convert(ViewHolder holder, ShopListEntity.ListEntity item) {
        holder.setText(android.R.id.text1, item.getTitle())
                .setText(android.R.id.text2, "￥" + item.getMoney() + "  有效期至 " + item.getEnddate());
    }
}

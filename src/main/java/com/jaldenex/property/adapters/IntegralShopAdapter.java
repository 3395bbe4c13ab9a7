/*
 * Cells of the points-shop goods: the title over the points it costs.
 */
package com.jaldenex.property.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldenex.property.entities.IntegralShopEntity;

public class IntegralShopAdapter extends ArrayListAdapter<IntegralShopEntity> {

    public IntegralShopAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(LayoutInflater inflater, int position, ViewGroup parent) {
        // Each cell is the platform two-line row, whose text views are text1 and text2.
        return inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
    }

    @Override
    public void bindView(IntegralShopEntity item, int position, View view) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.getTitle());
        ((TextView) view.findViewById(android.R.id.text2)).setText(item.getIntegral() + "积分");
    }
}

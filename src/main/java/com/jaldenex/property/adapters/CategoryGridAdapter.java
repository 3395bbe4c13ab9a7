/*
 * Cells of the second-hand category grid: the first count categories by name, the one whose id is
 * selectedId marked as selected.
 */
package com.jaldenex.property.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldenex.property.entities.SecondCategoryResponse;
import com.xitaiinfo.xtlibs.BaseListAdapter;

import java.util.List;

public class CategoryGridAdapter extends BaseListAdapter<SecondCategoryResponse.ListBean> {

    /**
     * The upper limit on the number of cells, however many categories the list holds.
     */
    private final int count;
    private final String selectedId;

    public CategoryGridAdapter(List<SecondCategoryResponse.ListBean> list, Context context, int count, String selectedId) {
        super(list, context);
        this.count = count;
        this.selectedId = selectedId;
    }

    @Override
    public int getCount() {
        // Shows no more cells than there are categories: count 8 with 5 categories gives 5 cells,
        // and count 8 with 12 categories gives 8.
        return Math.min(count, getDataList().size());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row layout's root is a TextView, which is why convertView itself is cast below.
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        SecondCategoryResponse.ListBean item = getDataList().get(position);
        TextView name = (TextView) convertView;
        name.setText(item.getName());
        // Selection compares the row id to selectedId, so a null selectedId marks no cell, while
        // an item with a null row id throws here.
        name.setSelected(item.getRowId().equals(selectedId));
        return convertView;
    }
}

/*
 * Cells of the second-hand category grid: the first count categories by name, the one whose id is
 * selectedId marked as selected.
 */
package com.jaldenex.property.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldenex.property.entities.SecondCategoryResponse;

import java.util.List;

public class CategoryGridAdapter extends BaseAdapter {

    private final List<SecondCategoryResponse.ListBean> list;
    private final Context context;
    private final int count;
    private final String selectedId;

    public CategoryGridAdapter(List<SecondCategoryResponse.ListBean> list, Context context, int count, String selectedId) {
        this.list = list;
        this.context = context;
        this.count = count;
        this.selectedId = selectedId;
    }

    @Override
    public int getCount() {
        return Math.min(count, list.size());
    }

    @Override
    public SecondCategoryResponse.ListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView name = (TextView) convertView;
        name.setText(getItem(position).getName());
        name.setSelected(getItem(position).getRowId().equals(selectedId));
        return convertView;
    }
}

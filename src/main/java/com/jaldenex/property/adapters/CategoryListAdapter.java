/*
 * Rows of the second-hand categories to pick from: the name of each.
 */
package com.jaldenex.property.adapters;

import com.github.library.BaseQuickAdapter;
import com.jaldenex.property.entities.SecondBaseDataResponse;

import java.util.ArrayList;

public class CategoryListAdapter extends BaseQuickAdapter<SecondBaseDataResponse.Ninfo.FleaTypes> {

    public CategoryListAdapter(ArrayList<SecondBaseDataResponse.Ninfo.FleaTypes> data) {
        // Uses the platform one-line row, whose only text view is text1.
        super(android.R.layout.simple_list_item_1, data);
    }

    @Override
    protected void convert(ViewHolder holder, SecondBaseDataResponse.Ninfo.FleaTypes item) {
        // Only the category name is shown; the picked item's other fields are read by the screen
        // that uses this adapter.
        holder.setText(android.R.id.text1, item.getName());
    }
}

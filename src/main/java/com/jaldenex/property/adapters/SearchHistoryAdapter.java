/*
 * The saved search keywords, one chip each.
 */
package com.jaldenex.property.adapters;

import com.github.library.BaseQuickAdapter;
import com.jaldenex.property.R;

import java.util.List;

/**
 * The items are the keyword strings themselves, and each one is set unchanged as its chip's text.
 */
public class SearchHistoryAdapter extends BaseQuickAdapter<String> {

    public SearchHistoryAdapter(List<String> data) {
        super(R.layout.item_search_history, data);
    }

    @Override
    protected void convert(ViewHolder holder, String item) {
        holder.setText(R.id.history_tv, item);
    }
}

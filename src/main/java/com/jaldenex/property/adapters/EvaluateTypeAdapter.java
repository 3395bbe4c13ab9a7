/*
 * The evaluation kinds with their counts, one chip each; a tap on a chip reaches the list's
 * child-click listener.
 */
package com.jaldenex.property.adapters;

import com.github.library.BaseQuickAdapter;
import com.jaldenex.property.R;
import com.jaldenex.property.entities.MarketEvaluateType;

import java.util.List;

public class EvaluateTypeAdapter extends BaseQuickAdapter<MarketEvaluateType.ListBean> {

    public EvaluateTypeAdapter(List<MarketEvaluateType.ListBean> data) {
        super(R.layout.item_search_history, data);
    }

    @Override
    protected void convert(ViewHolder holder, MarketEvaluateType.ListBean item) {
        holder.setText(R.id.history_tv, item.getName()).addOnClickListener(R.id.history_tv);
    }
}

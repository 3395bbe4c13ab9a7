/*
 * The left pane of MarketCategoryFragment: the top-level categories, the selected one highlighted.
 */
package com.jaldenex.property.adapters;

import android.graphics.Color;
import android.widget.TextView;

import com.github.library.BaseQuickAdapter;
import com.jaldenex.property.R;
import com.jaldenex.property.entities.market.MarketMainCategroyResponse.BaseBean.GroupBean;

import java.util.List;

public class CategoryLeftAdapter extends BaseQuickAdapter<GroupBean> {

    /**
     * Starts at 0, so the first group is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    public CategoryLeftAdapter(List<GroupBean> data) {
        super(R.layout.item_market_category_left, data);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws every row so the old highlight is cleared, not only the newly selected row.
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(List<GroupBean> data) {
        // Reset before the new data arrives, so a fresh list starts with its first group
        // highlighted and not with an index left over from the old list.
        selectedPosition = 0;
        super.setNewData(data);
    }

    @Override
    protected void convert(ViewHolder holder, GroupBean item) {
        boolean selected = holder.getDataPosition() == selectedPosition;
        TextView name = holder.getView(R.id.category_name_tv);
        name.setText(item.getName());
        // The selected row gets orange text on white, and the others get dark grey text on a
        // transparent background.
        name.setTextColor(selected ? 0xFFF4511E : 0xFF333333);
        name.setBackgroundColor(selected ? Color.WHITE : Color.TRANSPARENT);
    }
}

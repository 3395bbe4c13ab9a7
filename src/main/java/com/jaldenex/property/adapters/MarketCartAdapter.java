/*
 * The cart list of MarketCartFragment: one group a store, one child a cart item, each with a check
 * box. Checking a store checks its valid items; invalid items can't be checked. Every change is
 * reported to the listener so the screen can total the checked items.
 */
package com.jaldenex.property.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldenex.property.R;
import com.jaldenex.property.entities.market.MarketCartResponse.GoodsBean;
import com.jaldenex.property.entities.market.MarketCartResponse.StoreBean;
import com.jaldenex.property.image.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class MarketCartAdapter extends BaseExpandableListAdapter {

    public interface OnCheckChangedListener {
        void onCheckChanged();
    }

    private final Context context;
    /**
     * This is called after every check change and is not null-checked, so it must be non-null.
     */
    private final OnCheckChangedListener listener;
    /**
     * The adapter keeps its own list, so setStores replaces its contents without keeping the
     * caller's list.
     */
    private final List<StoreBean> stores = new ArrayList<>();

    public MarketCartAdapter(Context context, OnCheckChangedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * A null list clears the cart.
     */
    public void setStores(List<StoreBean> list) {
        stores.clear();
        if (list != null) {
            stores.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The live list is returned, not a copy, so the screen totals the same StoreBean and GoodsBean
     * objects whose checked flags the boxes change.
     */
    public List<StoreBean> getStores() {
        return stores;
    }

    /** Sets the store's check box from its valid items. */
    public static void syncStore(StoreBean store) {
        // A store is checked when each of its valid goods is checked, and invalid goods are
        // skipped: [valid checked, invalid unchecked] is checked, any valid unchecked item
        // unchecks it, and a store with no goods counts as checked.
        boolean all = true;
        for (GoodsBean goods : store.getGoods()) {
            all &= goods.isInvalid() || goods.checked;
        }
        store.checked = all;
    }

    @Override
    public int getGroupCount() {
        return stores.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return stores.get(groupPosition).getGoods().size();
    }

    @Override
    public StoreBean getGroup(int groupPosition) {
        return stores.get(groupPosition);
    }

    @Override
    public GoodsBean getChild(int groupPosition, int childPosition) {
        return stores.get(groupPosition).getGoods().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are plain positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_market_cart_group, parent, false);
        }
        final StoreBean store = getGroup(groupPosition);
        // The group layout's root must itself be a CheckBox, whose text is the store name.
        final CheckBox check = (CheckBox) convertView;
        check.setText(store.getStoreName());
        check.setChecked(store.checked);
        // A click listener is set on each bind and captures this bind's store; by the time onClick
        // runs, the box has already toggled, so isChecked is the new state.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                store.checked = check.isChecked();
                for (GoodsBean goods : store.getGoods()) {
                    // Checking a store checks only its valid goods, and unchecking it clears all
                    // of them.
                    goods.checked = store.checked && !goods.isInvalid();
                }
                changed();
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_market_cart_child, parent, false);
        }
        final StoreBean store = getGroup(groupPosition);
        final GoodsBean goods = getChild(groupPosition, childPosition);
        final CheckBox check = (CheckBox) convertView.findViewById(R.id.cart_check);
        check.setChecked(goods.checked);
        // An invalid item's box is disabled, so it can't be checked by hand, and the store box
        // never checks it either.
        check.setEnabled(!goods.isInvalid());
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goods.checked = check.isChecked();
                // The store box is recomputed from its items, so checking the last unchecked valid
                // item checks the store.
                syncStore(store);
                changed();
            }
        });
        ((TextView) convertView.findViewById(R.id.goods_name_tv)).setText(goods.getGoodsName());
        ((TextView) convertView.findViewById(R.id.goods_price_tv)).setText("¥" + goods.getPrice() + " × " + goods.getNum()
                + (goods.isInvalid() ? "  已失效" : ""));
        ImageLoadUtil.loadImage(goods.getImage(), (ImageView) convertView.findViewById(R.id.goods_img));
        return convertView;
    }

    private void changed() {
        // The whole list redraws first so every box shows the new flags, and then the listener
        // lets the screen total the checked items.
        notifyDataSetChanged();
        listener.onCheckChanged();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

/*
 * A sectioned grid of categories: one header a category, then its children; a tap on a child is
 * reported to the listener. The right pane of MarketCategoryFragment.
 */
package com.jaldenex.property.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldenex.property.R;
import com.jaldenex.property.entities.market.MarketMainCategroyResponse.BaseBean.GroupBean;
import com.jaldenex.property.image.ImageLoadUtil;
import com.recyclerview.section.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * All three holder types are plain RecyclerView.ViewHolder, so views are reached by casting
 * itemView or finding them by id.
 */
public class CategoryRightAdapter extends SectionedRecyclerViewAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder, RecyclerView.ViewHolder> {

    public interface OnChildClickListener {
        void itemClick(View view, GroupBean.ChildBean childBean, int position);
    }

    private final Context context;
    /**
     * The constructor stores the list as given, while setCategories replaces null with an empty
     * list; every count and bind below reads this field.
     */
    private List<GroupBean> categories;
    /**
     * This is optional; taps on children are ignored while it is null.
     */
    private OnChildClickListener listener;

    public CategoryRightAdapter(Context context, List<GroupBean> categories) {
        this.context = context;
        this.categories = categories;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.listener = listener;
    }

    public void setCategories(List<GroupBean> categories) {
        // A null list becomes an empty one, so getSectionCount returns 0 and the grid shows
        // nothing.
        this.categories = categories == null ? new ArrayList<GroupBean>() : categories;
        notifyDataSetChanged();
    }

    /**
     * A category whose children list is null counts as having none, so its section shows only its
     * header.
     */
    private List<GroupBean.ChildBean> children(int section) {
        List<GroupBean.ChildBean> children = categories.get(section).getChildren();
        return children == null ? new ArrayList<GroupBean.ChildBean>() : children;
    }

    @Override
    protected int getSectionCount() {
        // Each category is one section, and its header is drawn before its children.
        return categories.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        return children(section).size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // No section has a footer, so the footer holder factory returns null and the footer bind
        // does nothing.
        return false;
    }

    private RecyclerView.ViewHolder holder(ViewGroup parent, int layout) {
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        // The root of the header layout must be a TextView, because onBindSectionHeaderViewHolder
        // casts itemView to one.
        return holder(parent, R.layout.item_market_category_header);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return holder(parent, R.layout.item_market_category_child);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
        ((TextView) holder.itemView).setText(categories.get(section).getName());
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, final int position) {
        // The position is the child's index within its section, not its index in the whole grid;
        // the same index is the one reported to the listener.
        final GroupBean.ChildBean child = children(section).get(position);
        ((TextView) holder.itemView.findViewById(R.id.category_name_tv)).setText(child.getName());
        ImageLoadUtil.loadImage(child.getImage(), (ImageView) holder.itemView.findViewById(R.id.category_img));
        // A new click listener is set on each bind and captures this bind's child and position, so
        // a recycled view reports the child it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still receives taps.
                if (listener != null) {
                    listener.itemClick(v, child, position);
                }
            }
        });
    }
}

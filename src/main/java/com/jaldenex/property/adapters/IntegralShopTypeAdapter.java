/*
 * The horizontal strip of points-shop categories; a tap reports the category to the listener.
 */
package com.jaldenex.property.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldenex.property.entities.IntegralShopTypeEntity;

import java.util.List;

public class IntegralShopTypeAdapter extends RecyclerView.Adapter<IntegralShopTypeAdapter.Holder> {

    public interface OnTypeClickListener {
        void onTypeClick(IntegralShopTypeEntity.Type type, int position);
    }

    /**
     * The list can be replaced through setDataList; the item count and binds read this field.
     */
    private List<IntegralShopTypeEntity.Type> list;
    private final Context context;
    private OnTypeClickListener listener;

    public IntegralShopTypeAdapter(List<IntegralShopTypeEntity.Type> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnTypeClickListener(OnTypeClickListener listener) {
        this.listener = listener;
    }

    /**
     * This does not notify, so the strip redraws only when the caller calls notifyDataSetChanged.
     */
    public void setDataList(List<IntegralShopTypeEntity.Type> list) {
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each cell is a plain TextView built in code, with no layout file.
        TextView view = new TextView(context);
        // 12dp of padding is converted to pixels, so a screen density of 2.0 gives 24 px on each
        // side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final IntegralShopTypeEntity.Type type = list.get(position);
        ((TextView) holder.itemView).setText(type.getValue());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at tap time, so the reported position follows
                    // inserts and removals made after binding, and it is RecyclerView.NO_POSITION
                    // if the item was removed.
                    listener.onTypeClick(type, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * A bare holder; the item view itself is the TextView.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Cells of a multi-choice tag grid; each cell's id is its tag's rid, so the grid's checked ids
 * are the checked tags' rids.
 */
package com.jaldenex.property.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldenex.property.entities.CircleTagResponseEntity;

import java.util.List;

public class FilterTypeAdapter extends BaseAdapter {

    /**
     * The list is kept as given, not copied, so getCount and the ids follow the caller's list.
     */
    private final List<CircleTagResponseEntity.CircleTagEntity> list;
    private final Context context;

    public FilterTypeAdapter(List<CircleTagResponseEntity.CircleTagEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CircleTagResponseEntity.CircleTagEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the tag's rid read as a number, so rid "12" gives id 12; a rid that is not a
        // number throws NumberFormatException here.
        return Long.parseLong(list.get(position).getRid());
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from rids rather than positions, so the ListView's checked item ids are the
        // checked tags' rids even if the list's order changes.
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform multiple-choice row is a checkable TextView, so it can be cast and
            // given the tag's value as its text.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).getValue());
        return convertView;
    }
}

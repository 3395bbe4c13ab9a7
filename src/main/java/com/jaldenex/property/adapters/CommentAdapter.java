/*
 * Comments on a house-inspection record: the text over who wrote it and when.
 */
package com.jaldenex.property.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldenex.property.entities.HouseInspectorResponse;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private final Context context;
    private final List<HouseInspectorResponse.Comment> list;

    public CommentAdapter(Context context, List<HouseInspectorResponse.Comment> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HouseInspectorResponse.Comment getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        HouseInspectorResponse.Comment entity = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(entity.getContent());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(entity.getName() + " " + entity.getTime());
        return convertView;
    }
}

/*
 * Rows of the user's rental listings: the title over the rent and the place.
 */
package com.jaldenex.property.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldenex.property.entities.request.RentalCenterReleaseRequestEntity;

import java.util.List;

public class RentalCenterReleaseAdapter extends BaseAdapter {

    private final Context context;
    private final List<RentalCenterReleaseRequestEntity> list;

    public RentalCenterReleaseAdapter(Context context, List<RentalCenterReleaseRequestEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public RentalCenterReleaseRequestEntity getItem(int position) {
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
        RentalCenterReleaseRequestEntity entity = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(entity.getTitle());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(entity.getPrice() + "元/月  " + entity.getAddress());
        return convertView;
    }
}

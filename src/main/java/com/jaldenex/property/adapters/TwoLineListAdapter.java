/*
 * Base of the estate's plain list adapters: each row is android's two-line item, its lines given
 * by the subclass for the row's entry.
 */
package com.jaldenex.property.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xitaiinfo.xtlibs.BaseListAdapter;

import java.util.List;

public abstract class TwoLineListAdapter<T> extends BaseListAdapter<T> {

    public TwoLineListAdapter(Context context, List<T> list) {
        super(list, context);
    }

    protected abstract CharSequence line1(T item);

    protected abstract CharSequence line2(T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        T item = getDataList().get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(line1(item));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(line2(item));
        return convertView;
    }
}

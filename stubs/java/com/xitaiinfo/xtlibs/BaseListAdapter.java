/*
 * Stand-in for the in-house list-adapter base of the xtlibs library, which no registry serves:
 * a BaseAdapter over a list, with its context and a view look-up for subclasses.
 */
package com.xitaiinfo.xtlibs;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    private final List<T> dataList;
    private final Context context;

    public BaseListAdapter(List<T> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getDataList() {
        return dataList;
    }

    /** The view with the given id inside a row view. */
    public View findView(View parent, int id) {
        return parent.findViewById(id);
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

/*
 * A ListView/GridView adapter over a growing list: subclasses make a row (createView) and fill
 * it with one item (bindView).
 */
package com.jaldenex.property.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ArrayListAdapter<T> extends BaseAdapter {

    private final Context context;
    /**
     * The adapter keeps its own list: addItems copies the given items into it, so later changes to
     * the caller's list are not seen.
     */
    private final List<T> list = new ArrayList<>();

    public ArrayListAdapter(Context context) {
        this.context = context;
    }

    public abstract View createView(LayoutInflater inflater, int position, ViewGroup parent);

    public abstract void bindView(T item, int position, View view);

    public Context getContext() {
        return context;
    }

    /**
     * clear and addItems each call notifyDataSetChanged, so the attached view redraws after either
     * one.
     */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so a page of results adds to those already shown; to replace
     * the rows, call clear first.
     */
    public void addItems(List<T> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so an item's id changes when items before it are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // createView runs only when no recycled row is given, but bindView runs on every call, so
        // it must set every field or a recycled row keeps the old item's values.
        if (convertView == null) {
            convertView = createView(LayoutInflater.from(context), position, parent);
        }
        bindView(getItem(position), position, convertView);
        return convertView;
    }
}

/*
 * Rows of the estate activity list: the title over the time.
 */
package com.jaldenex.property.adapters;

import android.content.Context;

import com.jaldenex.property.entities.ActListEntity;

import java.util.List;

public class ActListAdapter extends TwoLineListAdapter<ActListEntity> {

    /**
     * The list goes to TwoLineListAdapter, which shows line1 over line2 for each entity.
     */
    public ActListAdapter(Context context, List<ActListEntity> list) {
        super(context, list);
    }

    @Override
    protected CharSequence line1(ActListEntity entity) {
        // The title is the upper line and the time is the lower one.
        return entity.getTitle();
    }

    @Override
    protected CharSequence line2(ActListEntity entity) {
        return entity.getTime();
    }
}

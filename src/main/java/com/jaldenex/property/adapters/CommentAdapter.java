/*
 * Comments on a house-inspection record: the text over who wrote it and when.
 */
package com.jaldenex.property.adapters;

import android.content.Context;

import com.jaldenex.property.entities.HouseInspectorResponse;

import java.util.List;

public class CommentAdapter extends TwoLineListAdapter<HouseInspectorResponse.Comment> {

    public CommentAdapter(Context context, List<HouseInspectorResponse.Comment> list) {
        super(context, list);
    }

    @Override
    protected CharSequence line1(HouseInspectorResponse.Comment entity) {
        // The comment text is the upper line.
        return entity.getContent();
    }

    @Override
    protected CharSequence line2(HouseInspectorResponse.Comment entity) {
        // The lower line is the writer's name, a space and the time; a null value prints as
        // "null".
        return entity.getName() + " " + entity.getTime();
    }
}

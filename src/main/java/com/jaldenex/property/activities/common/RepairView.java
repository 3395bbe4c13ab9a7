/*
 * The row of one repair or complaint record: kind and state, what it is about, and when.
 */
package com.jaldenex.property.activities.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jaldenex.property.entities.RepairEntity;

public class RepairView extends TextView {

    public RepairView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindRepair(RepairEntity entity, boolean clickable, boolean editable) {
        setText(entity.toString());
    }
}

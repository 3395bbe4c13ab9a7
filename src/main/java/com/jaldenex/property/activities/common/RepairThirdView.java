/*
 * The row of one third-party repair record: kind and state, what it is about, and when.
 */
package com.jaldenex.property.activities.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jaldenex.property.entities.RepairEntity;

public class RepairThirdView extends TextView {

    public RepairThirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(RepairEntity entity, boolean clickable, boolean editable) {
        setText(entity.toString());
    }
}

/*
 * Stand-in for the in-house tab indicator of the xtlibs library: an icon above a label.
 */
package com.xitaiinfo.xtlibs.widgets;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XTTabButton extends LinearLayout {

    private final ImageView icon;
    private final TextView label;

    public XTTabButton(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setPadding(0, 8, 0, 8);
        icon = new ImageView(context);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(icon, new LayoutParams(64, 64));
        addView(label);
    }

    public void setLabelText(String text) {
        label.setText(text);
    }

    public void setTabIconResource(int resId) {
        icon.setImageResource(resId);
    }
}

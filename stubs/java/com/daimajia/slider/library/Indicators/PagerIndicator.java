/*
 * Stand-in for the image slider library's page dots (see SliderLayout): one dot a slide, the
 * current one in the selected colour.
 */
package com.daimajia.slider.library.Indicators;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

public class PagerIndicator extends LinearLayout {

    /** Whether the dots show. */
    public enum a_2 {
        Visible, Invisible
    }

    private int selectedColor = 0xFFFFFFFF;
    private int unselectedColor = 0x88FFFFFF;

    public PagerIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** Sets the colours of the current and the other dots. */
    public void aO(int selectedColor, int unselectedColor) {
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
    }

    public void setCount(int count, int selected) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == selected ? selectedColor : unselectedColor);
            dot.setBackgroundDrawable(shape);
            LayoutParams params = new LayoutParams(16, 16);
            params.setMargins(6, 0, 6, 0);
            addView(dot, params);
        }
    }
}

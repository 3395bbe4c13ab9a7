/*
 * A text field with a clear button at its end, shown while it holds text; a tap on it empties the
 * field.
 */
package com.jaldenex.property.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Shows a clear icon, sized to the text height, in the right compound-drawable slot while the
 * field has text, and leaves the other three slots as they are. A watcher refreshes the icon after
 * every edit, and a touch released over the icon strip empties the field.
 */
public class ClearEditText extends AppCompatEditText {

    private final Drawable clearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Resources.getDrawable with a Theme argument needs API 21 or later.
        clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null);
        int size = (int) getTextSize();
        // setCompoundDrawables uses the bounds as set, so they must be square at text size before
        // the icon is shown.
        clearDrawable.setBounds(0, 0, size, size);
        // Run once here so that text set through XML attributes during super shows the icon from
        // the start.
        updateClearButton();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
            }
        });
    }

    private void updateClearButton() {
        Drawable[] drawables = getCompoundDrawables();
        // The slots are left, top, right, bottom; only index 2 changes, and it is set to null when
        // the field is empty.
        setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit test uses x only: a release anywhere in the strip of right padding plus icon
        // width counts. For width 400, padding 16 and icon 40, that means x >= 344. An empty field
        // has no icon, so the check skips.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            // Clearing fires the watcher, which removes the icon. Returning true consumes the
            // release, so super never handles it.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}

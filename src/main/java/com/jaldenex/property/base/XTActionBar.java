/*
 * The title bar that XTActionBarActivity puts above each screen: a left image (back by default),
 * a title and room for views on the right.
 */
package com.jaldenex.property.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldenex.property.R;

/**
 * The three views are looked up once in the constructor, so root must contain all three ids, or
 * the matching setters will throw.
 */
public class XTActionBar {

    private final View root;
    private final ImageView leftImage;
    private final TextView title;
    private final LinearLayout right;

    /**
     * Package-private, so only code in this package, such as XTActionBarActivity, creates it.
     */
    XTActionBar(View root) {
        this.root = root;
        leftImage = (ImageView) root.findViewById(R.id.xt_action_bar_left);
        title = (TextView) root.findViewById(R.id.xt_action_bar_title);
        right = (LinearLayout) root.findViewById(R.id.xt_action_bar_right);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    /**
     * Takes a string resource id, while the other overload takes the text itself.
     */
    public void setTitleText(int resId) {
        title.setText(resId);
    }

    public void setLeftImage(int resId) {
        leftImage.setImageResource(resId);
    }

    /**
     * XTActionBarActivity sets this to onBackPressed; a later call replaces that listener.
     */
    public void setLeftOnClickListener(View.OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    /**
     * Sets the listener and then appends the view; each call adds one more view, and nothing here
     * removes them.
     */
    public void addRightView(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
        right.addView(view);
    }

    public Context getContext() {
        return root.getContext();
    }

    /**
     * Hiding uses GONE, so the bar takes up no space.
     */
    public void setVisible(boolean visible) {
        root.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

/*
 * Stand-in for the image slider library's slide base (see SliderLayout): an image by URL with
 * placeholder images for loading and failure, a scale type, a click listener and a bundle.
 */
package com.daimajia.slider.library.b;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class a_2 {

    /** Told when a slide is tapped. */
    public interface b_2 {
        void onSliderClick(a_2 slider);
    }

    /** How the image fills the slide. */
    public enum c_2 {
        CenterCrop, Fit
    }

    protected final Context context;
    protected String url;
    protected int emptyRes;
    protected int errorRes;
    protected c_2 scaleType = c_2.Fit;
    protected b_2 listener;
    private Bundle bundle;

    protected a_2(Context context) {
        this.context = context;
    }

    /** The image's URL. */
    public a_2 iT(String url) {
        this.url = url;
        return this;
    }

    /** The image shown while loading. */
    public a_2 dk(int resId) {
        emptyRes = resId;
        return this;
    }

    /** The image shown when loading fails. */
    public a_2 dl(int resId) {
        errorRes = resId;
        return this;
    }

    public a_2 a(c_2 scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public a_2 a(b_2 listener) {
        this.listener = listener;
        return this;
    }

    /** Sets the bundle the slide carries. */
    public a_2 h(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /** The slide's view. */
    public abstract View getView();
}

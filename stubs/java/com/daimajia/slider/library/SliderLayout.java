/*
 * Stand-in for the image slider library's SliderLayout: the library is served only without the
 * obfuscated members the app calls, so this small replacement keeps its class name. It shows one
 * slide at a time, cycles through them every "duration" ms while cycling is on, and shows a row
 * of page dots.
 */
package com.daimajia.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.daimajia.slider.library.Indicators.PagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends FrameLayout {

    /** Page transformers; the stand-in shows every one as a plain switch. */
    public enum b_2 {
        Default
    }

    /** Where the page dots stand. */
    public enum a_2 {
        Center_Bottom
    }

    private final List<com.daimajia.slider.library.b.a_2> slides = new ArrayList<>();
    private final FrameLayout page;
    private final PagerIndicator indicator;
    private long duration = 4000;
    private boolean cycling;
    private int current;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (cycling && !slides.isEmpty()) {
                show((current + 1) % slides.size());
                postDelayed(this, duration);
            }
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        page = new FrameLayout(context);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new PagerIndicator(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
    }

    public void setPresetTransformer(b_2 transformer) {
    }

    public void setPresetIndicator(a_2 presetIndicator) {
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setIndicatorVisibility(PagerIndicator.a_2 visibility) {
        indicator.setVisibility(visibility == PagerIndicator.a_2.Visible ? VISIBLE : INVISIBLE);
    }

    public PagerIndicator getPagerIndicator() {
        return indicator;
    }

    /** Removes every slide. */
    public void Ba() {
        slides.clear();
        page.removeAllViews();
        indicator.setCount(0, 0);
    }

    /** Adds a slide. */
    public void a(com.daimajia.slider.library.b.a_2 slide) {
        slides.add(slide);
        show(slides.size() == 1 ? 0 : current);
    }

    /** Starts cycling through the slides. */
    public void Bb() {
        cycling = true;
        removeCallbacks(next);
        postDelayed(next, duration);
    }

    /** Resumes cycling if it was on. */
    public void Bd() {
        if (cycling) {
            Bb();
        }
    }

    private void show(int index) {
        current = index;
        page.removeAllViews();
        page.addView(slides.get(index).getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator.setCount(slides.size(), index);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}

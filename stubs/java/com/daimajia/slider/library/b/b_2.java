/*
 * Stand-in for the image slider library's plain image slide (see SliderLayout): an ImageView
 * loaded with Universal Image Loader; a tap reaches the slide's listener.
 */
package com.daimajia.slider.library.b;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class b_2 extends a_2 {

    private ImageView view;

    public b_2(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        if (view == null) {
            view = new ImageView(context);
            view.setScaleType(scaleType == c_2.CenterCrop ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSliderClick(com.daimajia.slider.library.b.b_2.this);
                    }
                }
            });
            if (emptyRes != 0) {
                view.setImageResource(emptyRes);
            }
            if (ImageLoader.getInstance().isInited() && url != null) {
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(emptyRes).showImageOnFail(errorRes).showImageForEmptyUri(errorRes).build();
                ImageLoader.getInstance().displayImage(url, view, options);
            }
        }
        return view;
    }
}

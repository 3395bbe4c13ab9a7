/*
 * Shows images from the server in ImageViews through Universal Image Loader. A path that is not
 * a full URL is taken relative to UrlConstants.IMAGE_BASE_URL.
 */
package com.jaldenex.property.image;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaldenex.property.api.UrlConstants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageLoadUtil {

    private static String fullUrl(String url) {
        if (url == null || url.isEmpty() || url.contains("://")) {
            return url;
        }
        return UrlConstants.IMAGE_BASE_URL + url;
    }

    private static DisplayImageOptions.Builder options() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
    }

    /** Rounded corners of the given radius (in pixels). */
    public static void displayImage(ImageView imageView, String url, float cornerRadius) {
        ImageLoader.getInstance().displayImage(fullUrl(url), imageView,
                options().displayer(new RoundedBitmapDisplayer((int) cornerRadius)).build());
    }

    /** Sizes the view to height x width pixels, then shows the image in it. */
    public static void displayImage(ImageView imageView, String url, int height, int width) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null) {
            params.height = height;
            params.width = width;
            imageView.setLayoutParams(params);
        }
        ImageLoader.getInstance().displayImage(fullUrl(url), imageView, options().build());
    }

    public static void loadImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(fullUrl(url), imageView, options().build());
    }
}

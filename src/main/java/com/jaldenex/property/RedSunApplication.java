/*
 * The application: holds the one instance the screens reach through getInstance() and sets up
 * Universal Image Loader.
 */
package com.jaldenex.property;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class RedSunApplication extends Application {

    private static RedSunApplication instance;

    public static RedSunApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
